// Loads the saved settings store.
public class Loader {
	public static void setup() {
		// true reads back what was saved, as the tests do when they reopen a store.
		AppState.settings = new RecordStoreBundle("settings", true);
	}
}
