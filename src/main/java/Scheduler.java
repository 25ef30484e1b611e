import java.util.Timer;

// The app's timer.
public class Scheduler extends Timer {
	// Cancels the timer, so that its thread ends.
	public void shutdown() {
		// After this, schedule() throws IllegalStateException, as MidletTest checks.
		cancel();
	}
}
