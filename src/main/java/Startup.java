// Reads the suite's version.
public class Startup {
	public static void setup() {
		// MissingVersionTest shows the version becomes empty when the suite gives none.
		midlet.instance.loadVersion();
	}
}
