/*
 * Checks the game's collision, shot, camera, wipe and stage-clear rules by calling MainCanvas's
 * own methods on hand-built state. Most tests first call parked(), then build a collision grid
 * with map(). move() then loads the player's 16.16 position, speed and flags and runs one
 * MyVsMapChip2. The game loop and the tests share MainCanvas's static fields, so the wait in
 * parked() must come before any field is set. The last test instead plays a stage through Phone
 * and changes state only while the stage is paused.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the stages rest on. Most run the canvas's own methods while the game idles in a chapter
 * that does nothing (15), so that its loop leaves the state alone.
 */
public class RulesTest {
	/**
	 * One pixel in the 16.16 fixed point the game uses for positions and speeds: 36 * FIX is pixel
	 * 36.
	 */
	static final int FIX = 1 << 16;

	static MainCanvas parked() {
		MainCanvas canvas = Phone.canvas();
		MainCanvas.Game_MainChapter = 15;
		// 300 ms is a little over two frames at about 8 a second, so the loop has moved into the
		// idle chapter before the caller edits any state.
		Phone.sleep(300);
		return canvas;
	}

	/** A 16-pixel collision grid: '.' open, '#' solid (1), '-' one-way ledge (4), '2' value 2. */
	static void map(String... rows) {
		MainCanvas.Map_Front = new byte[rows.length][];
		for (int r = 0; r < rows.length; r++) {
			MainCanvas.Map_Front[r] = new byte[rows[r].length()];
			// Each character's index in "#2.-" picks from {1, 2, 0, 4}, so '#' gives 1 and '-'
			// gives 4; any other character gives index -1 and an ArrayIndexOutOfBoundsException.
			for (int c = 0; c < rows[r].length(); c++)
				MainCanvas.Map_Front[r][c] = (byte) new int[] { 1, 2, 0, 4 }["#2.-".indexOf(rows[r].charAt(c))];
		}
		// The width is taken from the first row only, so every row must be as long as it.
		MainCanvas.Map_Width = rows[0].length();
		MainCanvas.Map_Height = rows.length;
	}

	/** Runs MyVsMapChip2 for a player at (x, y) pixels moving (xs, ys) with the given flags. */
	static void move(MainCanvas canvas, int x, int y, int xs, int ys, int flags) {
		// Arguments are whole pixels; they are stored shifted into 16.16, the form MyVsMapChip2
		// reads.
		MainCanvas.My_X = x * FIX;
		MainCanvas.My_Y = y * FIX;
		MainCanvas.My_XSpeed = xs * FIX;
		MainCanvas.My_YSpeed = ys * FIX;
		MainCanvas.My_ActFlag = flags;
		// The tests read the results back from the same static fields: My_X, My_Y, My_YSpeed and
		// My_ActFlag.
		canvas.MyVsMapChip2();
	}

	@Test
	public void mapCollisionStopsAtWallsAndCeilingsAndLedgesOnlyFromAbove() {
		MainCanvas canvas = parked();
		map("........",
			"...#....",
			"....#...",
			"....#...",
			"####....",
			"........");
		// Moving 6 px right from 36 would reach 42, but the player must stop flush at 40 and keep
		// y 32 with GROUND set.
		move(canvas, 36, 32, 6, 2, MainCanvas.CHAR_FLAG_GROUND);
		assertEquals("against the wall", 40 * FIX, MainCanvas.My_X);
		assertEquals("on the floor", 32 * FIX, MainCanvas.My_Y);
		assertTrue(Phone.flag(MainCanvas.CHAR_FLAG_GROUND));

		// Rising 4 px from 34 meets the ceiling, so y must clamp to 32, the vertical speed must
		// drop to 0, and JUMP must turn into DESCENT.
		move(canvas, 40, 34, 0, -4, MainCanvas.CHAR_FLAG_JUMP);
		assertEquals("under the ceiling", 32 * FIX, MainCanvas.My_Y);
		assertEquals(0, MainCanvas.My_YSpeed);
		assertTrue(Phone.flag(MainCanvas.CHAR_FLAG_DESCENT) && !Phone.flag(MainCanvas.CHAR_FLAG_JUMP));

		map("........",
			"...-....",
			"........",
			"........",
			"...-....",
			"........");
		// With ledges in place of walls, the same upward move is not stopped: 34 - 4 gives 30.
		move(canvas, 40, 34, 0, -4, MainCanvas.CHAR_FLAG_JUMP);
		assertEquals("up through a ledge", 30 * FIX, MainCanvas.My_Y);
		move(canvas, 40, 30, 0, 4, MainCanvas.CHAR_FLAG_DESCENT);
		assertEquals("onto a ledge from above", 32 * FIX, MainCanvas.My_Y);
		assertTrue(Phone.flag(MainCanvas.CHAR_FLAG_GROUND));
		// From 36, already below the ledge's top, a 4 px fall is not caught; y reaches 40 and
		// GROUND stays clear.
		move(canvas, 40, 36, 0, 4, MainCanvas.CHAR_FLAG_DESCENT);
		assertEquals("on down once below its top", 40 * FIX, MainCanvas.My_Y);
		assertTrue(!Phone.flag(MainCanvas.CHAR_FLAG_GROUND));
	}

	@Test
	public void shotsHitTheMapAtTheirCentreAndTheHighestLiveEnemy() {
		MainCanvas canvas = parked();
		map("#2-.");
		// The grid value under the shot's centre comes back as it is: x 4 with width 8 centres at
		// 8, in column 0 ('#', 1), and x 20 centres at 24, in column 1 (2).
		assertEquals(1, canvas.ShotVsMapChip(4 * FIX, 0, 8, 8));
		assertEquals(2, canvas.ShotVsMapChip(20 * FIX, 0, 8, 8));
		assertEquals("a ledge does not stop shots", 0, canvas.ShotVsMapChip(36 * FIX, 0, 8, 8));
		assertEquals("only the centre counts", 0, canvas.ShotVsMapChip(44 * FIX, 0, 16, 8));

		MainCanvas.Enemy_Max = 3;
		MainCanvas.Enemy_X = new int[] { 0, 8 * FIX, 8 * FIX };
		MainCanvas.Enemy_Y = new int[3];
		MainCanvas.Enemy_HitWidth = new int[] { 16, 16, 16 };
		MainCanvas.Enemy_HitHeight = new int[] { 16, 16, 16 };
		// A set 0x800 bit marks enemy 2 as destroyed, so it is passed over even though its box
		// matches enemy 1's.
		MainCanvas.Enemy_Flag = new int[] { 0, 0, 0x800 };
		// The result is the hit enemy's index plus one, or 0 for no hit; a shot at x 10 overlaps
		// enemies 0 and 1, and the expected 2 shows the higher live index wins.
		assertEquals("enemy 1; 2 is destroyed", 2, canvas.ShotVsEnemy(10 * FIX, 4 * FIX, 4, 4));
		assertEquals(1, canvas.ShotVsEnemy(2 * FIX, 4 * FIX, 4, 4));
		// Enemy 1's box runs from 8 to 24, so a shot starting at 24 only touches it.
		assertEquals("touching edges do not hit", 0, canvas.ShotVsEnemy(24 * FIX, 4 * FIX, 4, 4));
	}

	@Test
	public void enemyShotSlotsRunOut() {
		MainCanvas canvas = parked();
		MainCanvas.EnemyShot_Max = 4;
		// All-zero flags mean every slot is in use; a set 0x800 bit marks a slot free, and the
		// result is the free slot's index plus one, or 0 when none is free.
		MainCanvas.EnemyShot_Flag = new int[4];
		assertEquals("all four in flight", 0, canvas.EnemyShotGenerator());
		MainCanvas.EnemyShot_Flag[1] = 0x800;
		assertEquals(2, canvas.EnemyShotGenerator());
		MainCanvas.EnemyShot_Flag[3] = 0x800;
		assertEquals("the highest free slot first", 4, canvas.EnemyShotGenerator());
	}

	@Test
	public void cameraStepsTowardsThePlayerWithinTheStageLimits() {
		MainCanvas canvas = parked();
		MainCanvas.Game_Stage = 0;
		MainCanvas.Map_Width = 62;
		MainCanvas.Map_Height = 56;
		MainCanvas.My_ActFlag = 0;
		MainCanvas.My_X = 300 * FIX;
		MainCanvas.My_Y = 150 * FIX;
		MainCanvas.Camera_X = 100 * FIX;
		MainCanvas.Camera_Y = 120 * FIX;
		canvas.GameMainCamera();
		assertEquals("5 px a frame", 105 * FIX, MainCanvas.Camera_X);
		assertEquals("holds within 5 px above and 21 below", 120 * FIX, MainCanvas.Camera_Y);
		// 282 is less than one 5 px step short of the expected 284, so the camera must land there
		// at once rather than step past it.
		MainCanvas.Camera_X = 282 * FIX;
		MainCanvas.Camera_Y = 100 * FIX;
		canvas.GameMainCamera();
		assertEquals("snaps when close", 284 * FIX, MainCanvas.Camera_X);
		assertEquals("snaps when above", 110 * FIX, MainCanvas.Camera_Y);

		// Stage index 5 is the sixth stage; its 14 by 24 map of 16 px cells is 224 by 384 px.
		MainCanvas.Game_Stage = 5;
		MainCanvas.Map_Width = 14;
		MainCanvas.Map_Height = 24;
		MainCanvas.My_X = MainCanvas.My_Y = 0;
		MainCanvas.Camera_X = MainCanvas.Camera_Y = 0;
		canvas.GameMainCamera();
		assertEquals("stage 6 keeps 16 px from the left", 16 * FIX, MainCanvas.Camera_X);
		assertEquals(16 * FIX, MainCanvas.Camera_Y);
		MainCanvas.My_X = MainCanvas.My_Y = 400 * FIX;
		MainCanvas.Camera_X = MainCanvas.Camera_Y = 300 * FIX;
		canvas.GameMainCamera();
		// The far limits are the map size less 112 less 16: 224 - 112 - 16 = 96 and 384 - 112 - 16
		// = 256.
		assertEquals("and from the right", (224 - 112 - 16) * FIX, MainCanvas.Camera_X);
		assertEquals((384 - 112 - 16) * FIX, MainCanvas.Camera_Y);
	}

	@Test
	public void wipeHandsOnToTheNextChapterOnItsNinthFrame() {
		MainCanvas canvas = parked();
		int flags = MainCanvas.Game_MainFlag;
		MainCanvas.Game_MainChapter = 24;
		// Game_SubChapter holds the chapter the wipe hands on to, here 15.
		MainCanvas.Game_SubChapter = 15;
		MainCanvas.Game_MainFlag &= ~MainCanvas.GAME_WIPEOUT;
		assertEquals("no wipe asked", 0, canvas.WipeOutMain(0));
		MainCanvas.Game_MainFlag |= MainCanvas.GAME_WIPEOUT;
		int timer = 0;
		// Without GAME_WIPEOUT, a timer of 0 must come back as 0, so no step was taken.
		for (int frame = 1; frame <= 8; frame++)
			timer = canvas.WipeOutMain(timer);
		// The timer rises by 2 a frame, so eight frames give 16 while the chapter stays at 24; the
		// ninth gives 18 and switches to 15.
		assertEquals(16, timer);
		assertEquals(24, MainCanvas.Game_MainChapter);
		assertEquals(18, canvas.WipeOutMain(timer));
		assertEquals(15, MainCanvas.Game_MainChapter);
		// Game_MainFlag is restored because later tests run in the same JVM against the same
		// statics.
		MainCanvas.Game_MainFlag = flags;
	}

	@Test
	public void stageClearsWhenEnemiesUpToItsConditionAreDestroyed() {
		// Stage 3's condition is 3: the four locks, enemies 0 to 3.
		Phone.playStage(2);
		Phone.whilePaused(() -> MainCanvas.Enemy_AP[0] = MainCanvas.Enemy_AP[1] = MainCanvas.Enemy_AP[2] = 0);
		// A second is about eight frames, long enough for a clear to show up if three locks were
		// enough.
		Phone.sleep(1000);
		assertEquals("one lock left", MainCanvas.CHAPTER_MAINGAME, MainCanvas.Game_MainChapter);
		Phone.whilePaused(() -> MainCanvas.Enemy_AP[3] = 0);
		Phone.waitChapter(MainCanvas.CHAPTER_STAGECLEAR);
		// Game_Stage has already moved on to the next stage by the time the clear chapter is
		// reached.
		assertEquals(3, MainCanvas.Game_Stage);
		// Enemy 4 still has its 0x800 bit clear, so it is still live when the stage clears.
		assertEquals("the other enemies need not fall", 0, MainCanvas.Enemy_Flag[4] & 0x800);
	}
}
