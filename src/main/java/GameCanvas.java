/*
 * Draws a white screen with the version on the first text line and, when a vendor was found, the
 * vendor one font height below; the constructor sets the shared Display that Bootstrap.complete()
 * uses to show this canvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

// The app's screen: the suite's version and the detected vendor, and an
// Exit command that quits the MIDlet.
public class GameCanvas extends Canvas implements CommandListener {
	public static Display display;

	public GameCanvas() {
		display = Display.getDisplay(midlet.instance);
		addCommand(new Command("Exit", Command.EXIT, 1));
		setCommandListener(this);
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		g.setFont(AppState.font);
		g.drawString(AppState.appVersion, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (AppState.vendor != null) {
			g.drawString(AppState.vendor, 0, AppState.font.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Exit is the only command added here and the command is never inspected, so any call, even
	 * with null, quits.
	 */
	public void commandAction(Command command, Displayable displayable) {
		midlet.instance.quit();
	}
}
