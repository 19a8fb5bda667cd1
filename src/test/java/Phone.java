import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

import static org.junit.Assert.assertTrue;

/**
 * Starts MetalEN once per test JVM the way the phone does, in MicroEmulator's headless launcher,
 * and presses keys on the canvas it shows. The game runs in its own loop, about 8 frames a second.
 */
class Phone {
	static final int KEY_2 = '2', KEY_4 = '4', KEY_5 = '5', KEY_6 = '6', KEY_8 = '8', KEY_9 = '9';
	static final int SOFT_RIGHT = -7;

	static final MIDlet midlet;

	/** Chapters seen since launch, in order, each with the highest Game_SubTimer seen in it. */
	static class Watch extends Thread {
		static final StringBuffer history = new StringBuffer();

		public void run() {
			int chapter = MainCanvas.Game_MainChapter, sub = 0;
			while (true) {
				int c = MainCanvas.Game_MainChapter;
				if (c != chapter) {
					history.append(chapter).append(':').append(sub).append(' ');
					chapter = c;
					sub = 0;
				}
				sub = Math.max(sub, MainCanvas.Game_SubTimer);
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	static {
		Watch watch = new Watch();
		watch.setDaemon(true);
		watch.start();
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MetalEN" });
		midlet = MIDletBridge.getCurrentMIDlet();
		waitFor("the title", () -> MainCanvas.Game_MainChapter == MainCanvas.CHAPTER_TITLE, 20000);
	}

	static MainCanvas canvas() {
		return (MainCanvas) Display.getDisplay(midlet).getCurrent();
	}

	static void waitFor(String what, BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("waited " + millis + " ms for " + what + "; chapter " + MainCanvas.Game_MainChapter,
					System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	static void waitChapter(int chapter) {
		waitFor("chapter " + chapter, () -> MainCanvas.Game_MainChapter == chapter, 10000);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses and releases a key, then leaves the game two frames to take it. */
	static void press(int key) {
		hold(key);
		sleep(30);
		release(key);
		sleep(250);
	}

	/** Calls the Canvas's own key method, as the host does, on whatever the canvas makes of it. */
	static void key(String method, int key) {
		try {
			Method m = Canvas.class.getDeclaredMethod(method, int.class);
			m.setAccessible(true);
			m.invoke(canvas(), key);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static void hold(int key) {
		key("keyPressed", key);
	}

	static void release(int key) {
		key("keyReleased", key);
	}

	/** Whether the player's action flags hold this bit. */
	static boolean flag(int bit) {
		return (MainCanvas.My_ActFlag & bit) != 0;
	}

	/** The colour on the phone's screen, 0xRRGGBB. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** Back to the title through the game's own title set-up. */
	static void toTitle() {
		MainCanvas.Game_MainChapter = MainCanvas.CHAPTER_INIT;
		waitChapter(MainCanvas.CHAPTER_TITLE);
	}

	/** Title, 5: the main menu. */
	static void toMenu() {
		toTitle();
		press(KEY_5);
		waitChapter(MainCanvas.CHAPTER_MENU);
	}

	/** Loads a stage (0 to 5) as the stage before it leads there, then starts it from its briefing. */
	static void playStage(int stage) {
		MainCanvas.Game_Stage = stage;
		MainCanvas.Game_MainChapter = MainCanvas.CHAPTER_LOADIMAGEINIT;
		waitChapter(MainCanvas.CHAPTER_TARGET);
		press(KEY_5);
		waitChapter(MainCanvas.CHAPTER_MAINGAME);
	}

	/**
	 * Runs a change to the game's state while the in-game menu holds the stage still, then resumes
	 * the stage as the player does, with the right soft key.
	 */
	static void whilePaused(Runnable change) {
		press(SOFT_RIGHT);
		waitChapter(MainCanvas.CHAPTER_MENU);
		change.run();
		press(SOFT_RIGHT);
		waitChapter(MainCanvas.CHAPTER_MAINGAME);
	}
}
