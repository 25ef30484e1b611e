// Takes the first startApp() and hands control to the MIDlet's one-time
// setup; also the app's clock and its lock on settings after shutdown.
public class Game {
	private midlet app;

	public Game(midlet app) {
		this.app = app;
	}

	public void launch() {
		app.callInitialize();
	}

	public static long currentTime() {
		// Wall-clock milliseconds since the epoch, so it moves if the device clock changes.
		return System.currentTimeMillis();
	}

	// True once the app is shutting down.
	public static boolean isLocked() {
		return AppState.shuttingDown;
	}
}
