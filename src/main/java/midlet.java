import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

// J2ME MIDlet entry point. The first startApp() hands control to Game;
// later calls run the one-time initialization in initialize().
public class midlet extends MIDlet {
	public static midlet instance;
	public static boolean initialized;
	public static int launchCount = 0; // incremented once, on the first startApp()
	
	protected void startApp() {
		// launchCount picks the path:
		//   0 → first startApp(): launch the game.
		//   anything else → run initialize().
		if (launchCount == 0) {
			(new Game(this)).launch();
			// Raised only after launch() returns, so a throwing launch() is retried on the next
			// startApp().
			launchCount++;	
		} else {
			initialize();
		}
	}

	protected void pauseApp() {
	}

	// Sets `shuttingDown`, detaches from the display and shuts down the
	// scheduler.
	protected void destroyApp(boolean unconditional) {
		AppState.shuttingDown = true;
		// Detaches the canvas before the scheduler stops.
		GameCanvas.display.setCurrent(null);
		AppState.canvas = null;
		if (AppState.scheduler != null) {
			AppState.scheduler.shutdown();
		}
	}

	// Reads the MIDlet-Version manifest property into AppState.appVersion
	// ("" when missing) and then lets AppState process it.
	public void loadVersion() {
		if ((AppState.appVersion = getAppProperty("MIDlet-Version")) == null) {
			AppState.appVersion = "";
		}
		AppState.onVersionLoaded();
	}	

	public void quit() {
		// notifyDestroyed() does not call destroyApp(), so cleanup is run here first.
		destroyApp(true);
		notifyDestroyed();
	}
	
	// Does nothing.
	public void noOp() {
	}

	// One-time setup, guarded by the `initialized` flag: random source,
	// font, canvas, scheduler and the startup classes.
	public void initialize() {
		if (!initialized) {
			// Set before the setup steps, so a step that throws is not retried on a later call.
			initialized = true;
			instance = this;
			AppState.random = new Random();
			AppState.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			// Until this is set, DeviceVendor.getVendor() skips its soft-key probe.
			AppState.gameCanvas = new GameCanvas();
			Bootstrap.prepare();
			AppState.screenMode = 2;

			AppState.scheduler = new Scheduler();
			Loader.setup();
			Startup.setup();
			Bootstrap.complete();
		}

	}

	// Public entry points that forward to noOp()/initialize().
	public void callNoOp() {
		noOp();
	}

	public void callInitialize() {	
		initialize();	
	}
}
