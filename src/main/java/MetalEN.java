/*
 * MIDlet entry point: gets the device display, builds the main canvas, and passes the platform's
 * start and pause calls on to it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MetalEN extends MIDlet {
	static MetalEN App;
	static Display Disp;
	private Thread thread = null;
	private MainCanvas MCanvas;

	public MetalEN() {
		// Held in a static field, so it is reachable without this instance.
		Disp = Display.getDisplay(this);
		try {
			MCanvas = new MainCanvas(Disp, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void pauseApp() {
		MCanvas.repaint();
	}

	/**
	 * The platform calls this on first launch and again on each resume after a pause.
	 */
	protected final void startApp() throws MIDletStateChangeException {
		MCanvas.start();
	}

	protected final void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		this.notifyDestroyed();
	}
}
