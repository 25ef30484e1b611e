import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

// The app's shared state, set up by midlet.initialize().
public class AppState {
	public static boolean shuttingDown;
	public static Canvas canvas;
	public static Scheduler scheduler;
	public static String appVersion;
	public static Random random;
	public static Font font;
	public static GameCanvas gameCanvas;
	public static int screenMode;
	public static int hitCheck;
	public static RecordStoreBundle settings;
	public static String vendor;

	// Records the loaded version in the saved settings.
	public static void onVersionLoaded() {
		settings.setString("version", appVersion);
		// Without save() the version stays in memory only; MidletTest reads it back through a
		// freshly opened settings bundle.
		settings.save();
	}
}
