import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

// Starts the real MIDlet in MicroEmulator's headless host, once a JVM, and
// waits until its canvas is on the display.
final class Host {
    static void start(boolean withJad) throws Exception {
        // The MIDlet starts once per JVM; later calls reuse the running instance.
        if (midlet.instance == null) {
            Headless.main(withJad
                    ? new String[] {"--usesystemclassloader", "--propertiesjad", System.getProperty("suite.jad"), "midlet"}
                    : new String[] {"--usesystemclassloader", "midlet"});
        }
        // Waits up to about five seconds but does not fail if no canvas appears.
        for (int i = 0; i < 100 && Display.getDisplay(midlet.instance).getCurrent() == null; i++) {
            Thread.sleep(50);
        }
    }
}
