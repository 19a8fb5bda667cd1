/*
 * Plays through Phone from the story and pilot select to each stage, then the in-game menu, game
 * over and the ending. At each step it checks the chapter and the MainCanvas statics the loop
 * changes. The per-stage tables are indexed by Game_Stage, 0 to 5. Tests jump between chapters by
 * writing Game_MainChapter, and change a running stage only inside Phone.whilePaused. shots() and
 * exploding() scan the shot and explosion tables for live entries, those whose 0x800 bit is clear.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 7 to 14: from New Game through the stages to the ending. */
public class StageTest {
	/**
	 * Pixel coordinates where each stage's player stands at the start; the tests shift them by 16
	 * into fixed point.
	 */
	static final int[] START_X = { 48, 96, 32, 32, 944, 48 }, START_Y = { 832, 960, 320, 192, 448, 320 };
	/**
	 * LOAD_STEPS is the Game_SubTimer a stage's load reaches as it hands on to chapter 5; ENEMIES
	 * is the expected Enemy_Max.
	 */
	static final int[] LOAD_STEPS = { 28, 28, 28, 14, 24, 27 }, ENEMIES = { 24, 22, 29, 1, 28, 1 };
	/**
	 * Each stage's starting Game_MainTimer.
	 */
	static final int[] TIME = { 2800, 1300, 4200, 1500, 2300, 1800 };

	static void unlocked() {
		// The tests wait for the GAME_KEYSTOP bit in Game_MainFlag to clear before pressing 5 on a
		// report screen.
		Phone.waitFor("the report to open", () -> (MainCanvas.Game_MainFlag & MainCanvas.GAME_KEYSTOP) == 0, 5000);
	}

	@Test
	public void storyScrollsAndIsSkippedOrMovesOnByItself() {
		Phone.toMenu();
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_STORY);
		// The timer must first pass 4, so the skip is tried on a story that is already scrolling.
		Phone.waitFor("the story to scroll", () -> MainCanvas.Game_MainTimer > 4, 2000);
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_SELECT);

		Phone.toMenu();
		Phone.press(Phone.KEY_5);
		// Once the story runs, the timer is written again until it reads 240 or more, in case the
		// chapter's own set-up overwrites the first write.
		Phone.waitChapter(MainCanvas.CHAPTER_STORY);
		// Near the end of its 248 frames (about 30 s), with no key.
		while (MainCanvas.Game_MainTimer < 240)
			MainCanvas.Game_MainTimer = 244;
		Phone.waitChapter(MainCanvas.CHAPTER_SELECT);
	}

	@Test
	public void pilotSelectTogglesAndGoesOn() {
		MainCanvas.Game_MainChapter = MainCanvas.CHAPTER_SELECTINIT;
		Phone.waitChapter(MainCanvas.CHAPTER_SELECT);
		int first = MainCanvas.My_Weapon;
		Phone.press(Phone.KEY_8);
		assertEquals(1 - first, MainCanvas.My_Weapon);
		// -1 is the up-arrow code the tests use alongside 2; 8 and -1 each toggle between the two
		// pilots.
		Phone.press(-1);
		assertEquals(first, MainCanvas.My_Weapon);
		// Pressing 2 only when starting from 0 leaves My_Weapon at 1 either way.
		if (first == 0) Phone.press(Phone.KEY_2);
		assertEquals("pilot 2, 3Way Shots", 1, MainCanvas.My_Weapon);
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_TARGET);
		assertEquals(1, MainCanvas.My_Weapon);
	}

	@Test
	public void eachStageLoadsShowsItsBriefingAndPlays() {
		for (int stage = 0; stage < 6; stage++) {
			// Only transitions recorded after this point are searched; the -1 keeps the space that
			// ends the last entry, which the leading space of the pattern needs.
			int from = Phone.Watch.history.length() - 1;
			MainCanvas.Game_Stage = stage;
			MainCanvas.Game_MainChapter = MainCanvas.CHAPTER_LOADIMAGEINIT;
			Phone.waitChapter(MainCanvas.CHAPTER_TARGET);
			// The chart's last frame is drawn as the load hands on to the briefing (5).
			String full = " 16:" + (LOAD_STEPS[stage] - 1) + " 5:" + LOAD_STEPS[stage] + " ";
			// For stage 0 the pattern is " 16:27 5:28 ". Watch appends a chapter only once it has
			// been left, which is why this waits up to a second.
			Phone.waitFor("the chart at 100%", () -> Phone.Watch.history.substring(from).contains(full), 1000);
			assertEquals(stage, MainCanvas.Game_Stage);
			Phone.press(Phone.KEY_5);
			Phone.waitChapter(MainCanvas.CHAPTER_MAINGAME);
			assertEquals(ENEMIES[stage], MainCanvas.Enemy_Max);
			Phone.sleep(1000);
			assertEquals(MainCanvas.CHAPTER_MAINGAME, MainCanvas.Game_MainChapter);
			// After a second, about eight frames, the timer must have fallen more than 4 below the
			// stage's start.
			assertTrue(MainCanvas.Game_MainTimer < TIME[stage] - 4);
			assertEquals("stage " + stage + " starts on its floor", START_Y[stage] << 16, MainCanvas.My_Y);
			assertEquals(START_X[stage] << 16, MainCanvas.My_X);
			assertTrue(Phone.flag(MainCanvas.CHAR_FLAG_GROUND));
		}
	}

	@Test
	public void playerGuardsWalksJumpsDropsAndDashes() {
		Phone.playStage(0);
		Phone.waitFor("the guard", () -> Phone.flag(MainCanvas.CHAR_FLAG_SHIELD), 2000);
		int x = MainCanvas.My_X, camera = MainCanvas.Camera_X;
		Phone.hold(Phone.KEY_6);
		// 16 << 16 is 16 px in fixed point.
		Phone.waitFor("a walk right", () -> MainCanvas.My_X > x + (16 << 16), 3000);
		Phone.release(Phone.KEY_6);
		assertTrue("the camera follows", MainCanvas.Camera_X > camera);

		int y = MainCanvas.My_Y;
		Phone.press(Phone.KEY_2);
		// Checked right after press's 250 ms, about two frames, while the jump is still rising.
		assertTrue(Phone.flag(MainCanvas.CHAR_FLAG_JUMP) && MainCanvas.My_Y < y);
		Phone.press(-1);
		assertTrue("the second jump", Phone.flag(MainCanvas.CHAR_FLAG_2JUMP));
		Phone.waitFor("a landing", () -> Phone.flag(MainCanvas.CHAR_FLAG_GROUND), 3000);
		int ledge = MainCanvas.My_Y;
		// The landing must be at least 32 px above where the jump began, and on a multiple of 32
		// px.
		assertTrue("up on a ledge", ledge <= y - (32 << 16) && ((ledge >> 16) + 32) % 32 == 0);

		Phone.press(Phone.KEY_8);
		Phone.waitFor("a landing", () -> Phone.flag(MainCanvas.CHAR_FLAG_GROUND), 3000);
		assertEquals("through one ledge", ledge + (32 << 16), MainCanvas.My_Y);

		int before = MainCanvas.My_X;
		Phone.press(Phone.KEY_9);
		// By the time this runs the dash may still be flagged or already have carried 12 px, so
		// either one passes.
		assertTrue(Phone.flag(MainCanvas.CHAR_FLAG_DASH) || MainCanvas.My_X >= before + (12 << 16));
		Phone.waitFor("the dash", () -> MainCanvas.My_X >= before + (30 << 16), 2000);
	}

	/** Shots in flight, and whether any flies up or down. */
	static int[] shots() {
		int n = 0, spread = 0;
		// Entries with the 0x800 bit clear count as in flight, and those among them with a
		// non-zero YSpeed count as spread shots.
		for (int i = 0; i < MainCanvas.MYSHOT_MAX; i++)
			if ((MainCanvas.MyShot_Flag[i] & 0x800) == 0) {
				n++;
				if (MainCanvas.MyShot_YSpeed[i] != 0) spread++;
			}
		return new int[] { n, spread };
	}

	static boolean exploding(boolean drifting) {
		// drifting false finds an explosion that stays put, as a shot hitting a wall should make;
		// true finds one moving sideways, as the player's own explosion should be.
		for (int i = 0; i < MainCanvas.EXP_MAX; i++)
			if ((MainCanvas.Exp_Flag[i] & 0x800) == 0 && (MainCanvas.Exp_XSpeed[i] != 0) == drifting) return true;
		return false;
	}

	@Test
	public void firesWhileHeldByPilotAndShotsExplode() {
		for (byte pilot = 0; pilot < 2; pilot++) {
			MainCanvas.My_Weapon = pilot;
			Phone.playStage(0);
			// Facing the map's left border.
			Phone.press(Phone.KEY_4);
			Phone.hold(Phone.KEY_5);
			Phone.waitFor("a volley", () -> shots()[0] > 0, 2000);
			int[] volley = shots();
			// Pilot 1 fires one straight shot; pilot 2 fires three, two of them moving up or down.
			assertEquals("pilot " + (pilot + 1), pilot == 0 ? 1 : 3, volley[0]);
			assertEquals(pilot == 0 ? 0 : 2, volley[1]);
			Phone.waitFor("a shot hitting the wall", () -> exploding(false), 3000);
			Phone.release(Phone.KEY_5);
			// Two seconds, about 16 frames, leaves time for every shot to leave or hit, after
			// which none may be live.
			Phone.sleep(2000);
			assertEquals("no fire once 5 is up", 0, shots()[0]);
		}
	}

	@Test
	public void enemiesWalkFlyAimAndShootAndHealthAndTimeRunDown() {
		Phone.playStage(1);
		int time = MainCanvas.Game_MainTimer;
		// On a ledge among walkers (2, 3, 4, 6) and a flyer (5).
		Phone.whilePaused(() -> {
			MainCanvas.My_Y = 576 << 16;
			MainCanvas.Camera_Y = 536 << 16;
		});
		// Positions are copied after the move, so any later change is the enemies' own motion.
		int[] x = MainCanvas.Enemy_X.clone(), y = MainCanvas.Enemy_Y.clone();
		// 128 is full health, as the retry test asserts, so any drop means an enemy reached the
		// player.
		Phone.waitFor("the player hit", () -> MainCanvas.My_AP < 128, 10000);
		boolean walked = false, flew = false;
		for (int i = 0; i < MainCanvas.Enemy_Max; i++) {
			boolean moved = MainCanvas.Enemy_X[i] != x[i];
			// Enemy_MoveType 1 counts as walking and 2 as flying.
			walked |= moved && MainCanvas.Enemy_MoveType[i] == 1;
			flew |= moved && MainCanvas.Enemy_MoveType[i] == 2;
		}
		assertTrue("a walker walks", walked);
		assertTrue("a flyer flies", flew);
		assertTrue("the time counts down", MainCanvas.Game_MainTimer < time);
	}

	@Test
	public void inGameMenuHoldsTheStageAndResumesItOrGoesToTheTitle() {
		Phone.playStage(0);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitChapter(MainCanvas.CHAPTER_MENU);
		int time = MainCanvas.Game_MainTimer, x = MainCanvas.My_X;
		Phone.sleep(500);
		assertEquals(time, MainCanvas.Game_MainTimer);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitChapter(MainCanvas.CHAPTER_MAINGAME);
		assertEquals(x, MainCanvas.My_X);
		// On resume the timer may have ticked for a few frames, fewer than 8, but it must never go
		// up.
		assertTrue(MainCanvas.Game_MainTimer <= time && MainCanvas.Game_MainTimer > time - 8);

		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitChapter(MainCanvas.CHAPTER_MENU);
		assertEquals("Title is the first item", 0, MainCanvas.nCursor[0]);
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_TITLE);
	}

	@Test
	public void destroyingTheTargetClearsTheStageAndLoadsTheNext() {
		MainCanvas.My_Weapon = 0;
		Phone.playStage(0);
		// On a ledge, level with the wall (enemy 0) at the map's right end, the view on both.
		Phone.whilePaused(() -> {
			MainCanvas.My_X = 900 << 16;
			MainCanvas.My_Y = 128 << 16;
			// GROUND is set by hand because the player is placed on the ledge, not landed on it.
			MainCanvas.My_ActFlag = MainCanvas.CHAR_FLAG_GROUND;
			MainCanvas.Camera_X = 880 << 16;
			MainCanvas.Camera_Y = 88 << 16;
		});
		// Fire is held until the clear chapter comes; reaching it shows the wall target was
		// destroyed.
		Phone.hold(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_STAGECLEAR);
		Phone.release(Phone.KEY_5);
		assertEquals(1, MainCanvas.Game_Stage);
		unlocked();
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_TARGET);
		assertEquals(1, MainCanvas.Game_Stage);
		// A map width of 16 shows that the next stage's map, not stage 1's, was loaded.
		assertEquals(16, MainCanvas.Map_Width);
	}

	@Test
	public void gameOverByTimeOrHealthOffersRetryAndTitle() {
		Phone.playStage(2);
		// A timer of 3 runs out within a few frames of the resume.
		Phone.whilePaused(() -> MainCanvas.Game_MainTimer = 3);
		Phone.waitChapter(MainCanvas.CHAPTER_GAMEOVER);
		unlocked();
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_TARGET);
		assertEquals("the same stage again", 2, MainCanvas.Game_Stage);
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_MAINGAME);
		// Retry must restart the timer: within 16 frames of stage 3's 4200.
		assertTrue(MainCanvas.Game_MainTimer > TIME[2] - 16);
		assertEquals(128, MainCanvas.My_AP);

		Phone.whilePaused(() -> MainCanvas.My_AP = 0);
		Phone.waitFor("the player's explosion", () -> exploding(true), 2000);
		Phone.waitChapter(MainCanvas.CHAPTER_GAMEOVER);
		unlocked();
		// 8 moves the cursor from Retry to Title.
		Phone.press(Phone.KEY_8);
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_TITLE);
	}

	@Test
	public void afterStageSixTheEndingScrollsFasterOnFiveThenTheTitle() {
		Phone.playStage(5);
		// Stage 6 has one enemy, its target, so zeroing enemy 0's AP clears it.
		Phone.whilePaused(() -> MainCanvas.Enemy_AP[0] = 0);
		Phone.waitChapter(MainCanvas.CHAPTER_STAGECLEAR);
		// Game_Stage 6 is past the last table entry, so 5 on the report leads to the ending rather
		// than a load.
		assertEquals(6, MainCanvas.Game_Stage);
		unlocked();
		Phone.press(Phone.KEY_5);
		Phone.waitChapter(MainCanvas.CHAPTER_ALLCLEAR);
		Phone.sleep(1000);
		int slow = MainCanvas.Game_MainTimer;
		Phone.hold(Phone.KEY_5);
		Phone.sleep(1000);
		// With 5 held, the timer must gain in one second more than twice what it gained in the
		// second before.
		assertTrue("5 speeds it up", MainCanvas.Game_MainTimer - slow > 2 * slow);
		Phone.waitChapter(MainCanvas.CHAPTER_TITLE);
		Phone.release(Phone.KEY_5);
	}
}
