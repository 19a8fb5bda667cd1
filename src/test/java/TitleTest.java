/*
 * Checks the launch sequence, the title screen and the main menu's pages by pressing keys through
 * Phone. It reads MainCanvas's statics, the chapter history that Watch records, and the emulated
 * screen's pixels. It also pauses and restarts the MIDlet through MicroEmulator's host access, and
 * counts the game loop threads left afterwards.
 */
import java.util.Map;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1 to 5 and 15: the launch, the title and the main menu's pages. */
public class TitleTest {

	/** Counts the bar's pixels in a colour, across the screen's bottom line of text. */
	static int softBar(int colour) {
		int n = 0;
		// Every pixel of the bottom Game_Font_H rows is counted, so the result is an area, not a
		// width.
		for (int x = 0; x < MainCanvas.Draw_FullWidth; x++)
			for (int y = MainCanvas.Draw_FullHeight - MainCanvas.Game_Font_H; y < MainCanvas.Draw_FullHeight; y++)
				if (Phone.pixel(x, y) == colour) n++;
		return n;
	}

	@Test
	public void launchShowsLogoThenLoadingChartThenTitle() {
		Phone.canvas();
		// Logo (0), loading (17) up to 38 of 38 frames, title set-up (1), title (2).
		String seen = Phone.Watch.history.toString();
		// Entries read chapter:highest sub-timer; "1:38" shows the title set-up was left after all
		// 38 loading frames, following the logo and loading in that order.
		assertTrue(seen, seen.matches("0:\\d+ 17:\\d+ 1:38 .*"));
		assertEquals("the logo's grey stays beside the frame", 0x808080, Phone.pixel(0, 0));
		Phone.toTitle();
		assertNotNull(MainCanvas.Img_Title);
		Phone.waitFor("the scan line to move and the shutter to open", () -> MainCanvas.Game_MainTimer > 14, 5000);
		// More than 20 cyan pixels stand for the labels, and more than 100 dark-blue ones for the
		// bar behind them.
		assertTrue("soft labels Start / Exit on the bar", softBar(0x00FFFF) > 20 && softBar(0x000040) > 100);
	}

	@Test
	public void mainMenuCursorMovesAndWraps() {
		Phone.toMenu();
		assertEquals(0, MainCanvas.nCursor[0]);
		Phone.press(Phone.KEY_8);
		// -2 is the down-arrow code the tests use alongside 8: two steps down from 0 give 2.
		Phone.press(-2);
		assertEquals(2, MainCanvas.nCursor[0]);
		Phone.press(Phone.KEY_2);
		Phone.press(Phone.KEY_2);
		// From 2, three steps up go to 1, then 0, then wrap to 4, the last of five items.
		Phone.press(-1);
		assertEquals("up from New Game wraps to Option", 4, MainCanvas.nCursor[0]);
		Phone.press(Phone.KEY_8);
		assertEquals("down from Option wraps to New Game", 0, MainCanvas.nCursor[0]);
	}

	static int helpPage() {
		// Maps nMenu[1] onto 1 to 4 cyclically: 1 gives 1, 4 gives 4, and 5 gives 1 again.
		return ((MainCanvas.nMenu[1] - 1) & 3) + 1;
	}

	@Test
	public void helpTurnsFourPagesAndGoesBack() {
		Phone.toMenu();
		Phone.press(Phone.KEY_8);
		Phone.press(Phone.KEY_5);
		assertEquals("the help page", 1, MainCanvas.nMenu[0]);
		assertEquals(1, helpPage());
		for (int page = 2; page <= 4; page++) {
			Phone.press(Phone.KEY_5);
			assertEquals(page, helpPage());
		}
		Phone.press(Phone.KEY_5);
		assertEquals(1, helpPage());
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals("back on the menu", 0, MainCanvas.nMenu[0]);
		assertEquals(MainCanvas.CHAPTER_MENU, MainCanvas.Game_MainChapter);
	}

	@Test
	public void aboutShowsCreditsAndGoesBack() {
		Phone.toMenu();
		// Two steps up from New Game wrap to 4 and then reach 3, About.
		Phone.press(Phone.KEY_2);
		Phone.press(Phone.KEY_2);
		Phone.press(Phone.KEY_5);
		assertEquals("the credits page", 2, MainCanvas.nMenu[0]);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(0, MainCanvas.nMenu[0]);
	}

	@Test
	public void optionTogglesTheBacklight() {
		java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		java.io.PrintStream out = System.out;
		Phone.toMenu();
		Phone.press(Phone.KEY_2);
		Phone.press(Phone.KEY_5);
		assertEquals("the backlight page", 3, MainCanvas.nMenu[0]);
		assertTrue("On at start", (MainCanvas.Game_MainFlag & MainCanvas.GAME_BACKLIGHT) != 0);
		// System.out is swapped only around the two presses, so the log holds just their setLights
		// lines; the finally restores it even if an assertion fails.
		System.setOut(new java.io.PrintStream(log, true));
		try {
			Phone.press(Phone.KEY_5);
			assertEquals(0, MainCanvas.Game_MainFlag & MainCanvas.GAME_BACKLIGHT);
			Phone.press(Phone.KEY_5);
			assertTrue((MainCanvas.Game_MainFlag & MainCanvas.GAME_BACKLIGHT) != 0);
		} finally {
			System.setOut(out);
		}
		// Light 0 goes to level 0, then back to 100.
		assertEquals("DeviceControl.setLights(0, 0)\nDeviceControl.setLights(0, 100)\n", log.toString().replace("\r", ""));
	}

	@Test
	public void pauseAndResumeByTheHostKeepOneGameLoop() throws Exception {
		Phone.toTitle();
		MIDletAccess host = MIDletBridge.getMIDletAccess(Phone.midlet);
		host.pauseApp();
		host.startApp();
		int loops = 0;
		// Every live thread's stack is searched for MainCanvas.run, so a second loop started by
		// startApp would make the count 2.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement e : t.getValue())
				if (e.getClassName().equals("MainCanvas") && e.getMethodName().equals("run")) loops++;
		assertEquals("one game loop", 1, loops);
		int timer = MainCanvas.Game_MainTimer;
		// The title timer must keep rising, which shows the one loop is still running.
		Phone.waitFor("the title to go on", () -> MainCanvas.Game_MainTimer > timer + 2, 2000);
	}
}
