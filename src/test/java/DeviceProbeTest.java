/*
 * Checks how DeviceVendor and RecordStoreBundle read device identity from the emulator's system
 * properties, which each case sets on the running host before calling them.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.app.util.MIDletSystemProperties;

public class DeviceProbeTest {
    private static void platform(String name) throws Exception {
        Host.start(true);
        MIDletSystemProperties.setProperty("microedition.platform", name);
    }

    @Test
    public void vendorFromPlatform() throws Exception {
        // Nokia and Sony Ericsson platforms map to lower-case vendor names, an unknown platform
        // comes back unchanged, and "j2me" gives null.
        platform("Nokia6230i/5.0");
        assertEquals("nokia", DeviceVendor.getVendor());
        platform("SonyEricssonK800i/R1KG001");
        assertEquals("sonyericsson", DeviceVendor.getVendor());
        platform("Acme-1");
        assertEquals("Acme-1", DeviceVendor.getVendor());
        platform("j2me");
        assertNull(DeviceVendor.getVendor());
    }

    @Test
    public void modelIsPlatformOrDeviceModel() throws Exception {
        platform("Acme-1");
        MIDletSystemProperties.setProperty("device.model", "A1");
        assertEquals("Acme-1", DeviceVendor.getDeviceModel());
        // With the generic "j2me" platform the model falls back to device.model.
        platform("j2me");
        assertEquals("A1", DeviceVendor.getDeviceModel());
    }

    @Test
    public void imeiDigitsFromVendorOrGenericProperty() throws Exception {
        platform("Nokia6230i/5.0");
        MIDletSystemProperties.setProperty("phone.imei", "35-209900-176148-1");
        // The dashes in the Nokia phone.imei value are dropped, leaving only digits.
        assertEquals("352099001761481", RecordStoreBundle.readImei());
        platform("Acme-1");
        // No IMEI property has been set yet in this case, so the result stays empty until the
        // generic IMEI property is given.
        assertEquals("", RecordStoreBundle.readImei());
        MIDletSystemProperties.setProperty("IMEI", "49015420323751");
        assertEquals("49015420323751", RecordStoreBundle.readImei());
    }

    @Test
    public void bluetoothNameOfEmulatedDevice() throws Exception {
        Host.start(true);
        assertTrue(RecordStoreBundle.readBluetoothName().startsWith("EmuDevice"));
    }
}
