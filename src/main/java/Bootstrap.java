// The steps around the app's setup: vendor detection before it, showing
// the canvas after it.
public class Bootstrap {
	public static void prepare() {
		AppState.vendor = DeviceVendor.getVendor();
	}

	public static void complete() {
		// Assigned first, because setCurrent below shows AppState.canvas, not gameCanvas.
		AppState.canvas = AppState.gameCanvas;
		GameCanvas.display.setCurrent(AppState.canvas);
	}
}
