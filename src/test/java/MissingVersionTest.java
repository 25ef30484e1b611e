/*
 * Without the JAD properties the version must load, and be saved, as an empty string.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MissingVersionTest {
    @Test
    public void versionIsEmptyWithoutMidletVersion() throws Exception {
        Host.start(false);
        midlet.instance.loadVersion();
        assertEquals("", AppState.appVersion);
        assertEquals("", AppState.settings.getString("version"));
    }
}
