/*
 * Drives the real MIDlet through start, a repeated start and Exit; the cases run in name order
 * because the last one shuts the app down, which the first two must not see.
 */
import static org.junit.Assert.*;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest {
    @Test
    public void a_startRunsTheWholeChain() throws Exception {
        Host.start(true);
        // The JAD passed by Host gives version 1.0.0, which must also be saved in the settings
        // store.
        assertSame(AppState.gameCanvas, Display.getDisplay(midlet.instance).getCurrent());
        assertSame(AppState.gameCanvas, AppState.canvas);
        assertEquals("1.0.0", AppState.appVersion);
        assertEquals("1.0.0", new RecordStoreBundle("settings", true).getString("version"));
    }

    @Test
    public void b_secondStartSetsUpNothingTwice() throws Exception {
        Host.start(true);
        GameCanvas canvas = AppState.gameCanvas;
        Scheduler scheduler = AppState.scheduler;
        RecordStoreBundle settings = AppState.settings;
        // A second startApp() must keep every shared object and leave the launch count at one.
        midlet.instance.startApp();
        assertSame(canvas, AppState.gameCanvas);
        assertSame(scheduler, AppState.scheduler);
        assertSame(settings, AppState.settings);
        assertEquals(1, midlet.launchCount);
    }

    @Test
    public void c_exitShutsDown() throws Exception {
        Host.start(true);
        Scheduler scheduler = AppState.scheduler;
        // commandAction never reads its command, so passing null still quits.
        AppState.gameCanvas.commandAction(null, AppState.gameCanvas);
        assertTrue(AppState.shuttingDown);
        assertNull(AppState.canvas);
        assertNull(MIDletBridge.getMIDletContext(midlet.instance));
        try {
            // Timer.schedule throws IllegalStateException on a cancelled timer, which shows the
            // scheduler was stopped.
            scheduler.schedule(new TimerTask() { public void run() { } }, 0);
            fail("timer still running");
        } catch (IllegalStateException cancelled) {
        }
        // After shutdown this write does not take effect, so the value reads back false.
        AppState.settings.setBoolean("sound", true);
        assertFalse(AppState.settings.getBoolean("sound"));
    }
}
