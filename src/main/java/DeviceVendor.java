// Device-vendor detection. The probes are tried in order:
//
//   1. `microedition.platform` system property — Nokia, Sony
//      Ericsson.
//   2. Vendor-specific classes: `com.samsung.util.Vibration` (Samsung),
//      `com.motorola.multimedia.Vibrator` and a few other Motorola
//      paths (Motorola).
//   3. Soft-key naming via `canvas.getKeyName(-21 / 21 / -20)` — a key
//      name containing "SOFT" is taken as a Motorola device.
//   4. Siemens and LG classes.
//   5. Fallback: the `microedition.platform` value itself, or null when
//      it is missing or just "j2me".
public class DeviceVendor {
	public int primary;
	public int secondary;
	public Resource resource;
	public int[] primaryValues;
	public int[] secondaryValues;

	public DeviceVendor(Game game) {
	}

	public DeviceVendor() {
	}

	// Returns one of: "nokia", "sonyericsson", "samsung", "motorola",
	// "siemens", "lg", or else the platform property (null when missing
	// or "j2me").
	public static String getVendor() {
		// Reread in layer 5 because the assignment inside the try does not count as definite.
		String platform;

		// === Layer 1: microedition.platform =================
		try {
			// getProperty may return null. indexOf then throws, and the catch moves on to layer 2.
			platform = System.getProperty("microedition.platform");
			if (platform.indexOf("Nokia") != -1)        return "nokia";
			if (platform.indexOf("SonyEricsson") != -1) return "sonyericsson";
		} catch(Exception exception) {
		}

		// === Layer 2: vendor-specific classes ===============
		try {
			// Samsung's Vibration API; Class.forName throws when it is
			// missing and we fall through.
			Class.forName("com.samsung.util.Vibration");
			return "samsung";
		} catch(Exception exception) {
		}

		try {
			// Motorola's generic vibrator API.
			Class.forName("com.motorola.multimedia.Vibrator");
			return "motorola";
		} catch(Exception exception) {
		}

		try {
			// Any one of these Motorola classes is enough to answer "motorola".
			Class.forName("com.motorola.graphics.j3d.Effect3D");
			return "motorola";
		} catch(Exception exception) {
		}

		try {
			Class.forName("com.motorola.multimedia.Lighting");
			return "motorola";
		} catch(Exception exception) {
		}

		try {
			Class.forName("com.motorola.multimedia.FunLight");
			return "motorola";
		} catch(Exception exception) {
		}

		// === Layer 3: soft-key name fingerprint =============
		// A soft-key name containing "SOFT" means Motorola. The next key
		// code is only tried when the previous lookup throws.
		if (AppState.gameCanvas != null) {
			try {
				// getKeyName throws for a code that is not a key. A null name throws in
				// toUpperCase. Either one moves on to the next code, but a non-SOFT name ends this
				// layer.
				String keyName = AppState.gameCanvas.getKeyName(-21);
				if (keyName.toUpperCase().indexOf("SOFT") >= 0) return "motorola";
			} catch(Exception e) {
				try {
					String keyName = AppState.gameCanvas.getKeyName(21);
					if (keyName.toUpperCase().indexOf("SOFT") >= 0) return "motorola";
				} catch(Exception ex) {
					try {
						String keyName = AppState.gameCanvas.getKeyName(-20);
						if (keyName.toUpperCase().indexOf("SOFT") >= 0) return "motorola";
					} catch(Exception err) {}
				}
			}
		}

		// === Layer 4: other vendor fingerprints =============
		try {
			Class.forName("com.siemens.mp.io.File");
			return "siemens";
		} catch(Exception exception) {
		}

		// Any one of the mmpp classes answers "lg".
		try {
			Class.forName("mmpp.media.MediaPlayer");
			return "lg";
		} catch(Exception exception) {
		}

		try {
			Class.forName("mmpp.phone.Phone");
			return "lg";
		} catch(Exception exception) {
		}

		try {
			Class.forName("mmpp.lang.MathFP");
			return "lg";
		} catch(Exception exception) {
		}

		try {
			Class.forName("mmpp.media.BackLight");
			return "lg";
		} catch(Exception exception) {
		}

		// === Layer 5: un-recognised ============================
		// No probe matched: fall back to the platform property,
		// ignoring the generic "j2me" value.
		if ((platform = System.getProperty("microedition.platform")) != null
				&& platform.equals("j2me")) {
			platform = null;
		}
		return platform;
	}

	// Returns microedition.platform unless it is missing or "j2me";
	// device.model otherwise.
	public static String getDeviceModel() {
		String platform;
		if ((platform = System.getProperty("microedition.platform")) != null
				&& platform.equals("j2me")) {
			platform = null;
		}
		// device.model is used only when the platform is missing or "j2me", and it may itself be
		// null.
		String model = System.getProperty("device.model");
		if (platform == null) platform = model;
		return platform;
	}
}
