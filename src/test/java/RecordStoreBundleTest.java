/*
 * Checks that a RecordStoreBundle round-trips its values, and that a store whose bytes were
 * altered, or that was saved under another IMEI, reloads with nothing in it.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.app.util.MIDletSystemProperties;

public class RecordStoreBundleTest {
    @Test
    public void valuesRoundTripAndMissingNameThrows() throws Exception {
        Host.start(true);
        // The store is written through a bundle opened with false and read back through a fresh
        // one opened with true.
        RecordStoreBundle bundle = new RecordStoreBundle("values", false);
        bundle.setByte("b", (byte) -3);
        bundle.setString("s", "text");
        bundle.setLong("i", 42);
        bundle.setLong("l", 1L << 40);
        bundle.setBoolean("on", true);
        bundle.save();
        bundle = new RecordStoreBundle("values", true);
        assertEquals(-3, bundle.getByte("b"));
        assertEquals("text", bundle.getString("s"));
        // 42 is stored with setLong but read with getInt; 1L << 40 exceeds the int range and needs
        // getLong.
        assertEquals(42, bundle.getInt("i"));
        assertEquals(1L << 40, bundle.getLong("l"));
        assertTrue(bundle.getBoolean("on"));
        try {
            bundle.getString("missing");
            fail("no NotFoundException");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void changedRecordLoadsEmpty() throws Exception {
        Host.start(true);
        RecordStoreBundle bundle = new RecordStoreBundle("changed", false);
        bundle.setString("name", "a name longer than the check value");
        bundle.setString("s", "x");
        bundle.save();
        RecordStore store = RecordStore.openRecordStore("changed", false);
        byte[] data = store.getRecord(1);
        // In the saved layout "s" is length 1, the name, type 1 for string, length 1, then the
        // value, so offset 4 is the value x, which becomes y.
        data[new String(data).indexOf("\1s\1\1x") + 4] = 'y';
        store.setRecord(1, data, 0, data.length);
        store.closeRecordStore();
        try {
            new RecordStoreBundle("changed", true).getString("s");
            fail("changed store loaded");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void storeFromAnotherImeiLoadsEmpty() throws Exception {
        Host.start(true);
        MIDletSystemProperties.setProperty("IMEI", "111111");
        RecordStoreBundle bundle = new RecordStoreBundle("imei", false);
        bundle.setString("s", "x");
        bundle.save();
        // Changing the IMEI before reloading must leave the saved values unreadable.
        MIDletSystemProperties.setProperty("IMEI", "222222");
        try {
            new RecordStoreBundle("imei", true).getString("s");
            fail("store of another IMEI loaded");
        } catch (NotFoundException expected) {
        }
    }
}
