import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas whose state lives in static fields. Positions are 16.16 fixed point, so ">> 16"
 * gives pixels. Drawing goes to offGfx inside a 112x112 area offset by Draw_Zero_X/Y, and
 * Game_MainChapter selects the screen each frame.
 */
class MainCanvas extends FullCanvas implements Runnable {
	private Runtime Run;
	private static int ik;
	private static int RK;
	private static Graphics offGfx;

	public static int Game_MainFlag;
	public static int Game_SubTimer;
	public static int Game_MainTimer;
	public static byte Game_MainChapter;
	public static byte Game_SubChapter;

	public static int Game_Stage;
	public static int Game_Font_W;
	public static int Game_Font_H;

	public static int My_Y;
	public static int My_AP;
	public static byte My_Weapon;

	public static int Enemy_Max;
	public static int[] Enemy_X;
	public static int[] Enemy_Y;
	public static int[] Enemy_HitWidth;
	public static int[] Enemy_HitHeight;
	public static int[] Enemy_Flag;
	public static byte[] Enemy_GType;
	public static int[] Enemy_AnimeCount;
	public static int Camera_X;
	public static int Camera_Y;

	public static int EnemyShot_Max;
	public static int[] EnemyShot_X;
	public static int[] EnemyShot_Y;
	public static int Draw_Zero_X;
	public static int Draw_Zero_Y;

	public static byte[] EnemyShot_Width;
	public static byte[] EnemyShot_Height;
	public static int[] EnemyShot_Flag;
	public static int[] EnemyShot_GType;
	public static byte[][] Map_Front_G;

	public static byte[][] Map_Back_G = new byte[4][8];
	public static Image[][] Img_My = new Image[2][6];
	public static Image[][] Img_MyParts = new Image[2][3];
	public static Image[] Img_MyShot = new Image[2];
	public static Image[] Img_MapChip = new Image[7];
	public static Image[][] Img_Enemy;
	public static Image Img_Gauge;
	public static Image[] Img_EnemyShot;
	public static Image[] Img_Pilot = new Image[2];
	public static Image[] Img_No = new Image[10];
	public static Image[] Img_Mes = new Image[2];
	public static byte[] Buff;

	public static int Point;

	public void GameDrawEnemy() {
		int i;
		int Han_Right;
		int Han_Left;
		int Han_Up;
		int Han_Down;

		Han_Right = (Camera_X >> 16) + 112;
		Han_Left = (Camera_X >> 16) + 0;
		Han_Up = (Camera_Y >> 16) + 0;
		Han_Down = (Camera_Y >> 16) + 104;

		// Bit 2048 means the enemy is not drawn. Bit 1 selects the image set, and GType is 1-based
		// with eight animation frames.
		for (i = Enemy_Max - 1; i >= 0; i--) {
			if ((Enemy_Flag[i] & 2048) != 0) {
				continue;
			}

			// The enemy is culled when its box lies wholly outside the 112x104 view.
			if ((Enemy_X[i] >> 16) - Han_Right >= 0
					|| (Enemy_X[i] >> 16) + Enemy_HitWidth[i] - Han_Left <= 0
					|| (Enemy_Y[i] >> 16) - Han_Down >= 0
					|| (Enemy_Y[i] >> 16) + Enemy_HitHeight[i] - Han_Up <= 0) {
				continue;
			}

			if ((Enemy_Flag[i] & 512) == 0) {
				offGfx
						.drawImage(
								Img_Enemy[Enemy_Flag[i] & 1][TableD_Enemy_Anime[Enemy_GType[i] - 1][Enemy_AnimeCount[i] & 7]],
								(Enemy_X[i] - Camera_X >> 16) + Draw_Zero_X,
								(Enemy_Y[i] - Camera_Y >> 16) + Draw_Zero_Y, 0);
			} else {
				// Bit 512 hides the enemy for exactly one frame; it is cleared here so the next
				// frame draws it again.
				Enemy_Flag[i] &= -513;
			}
		}
	}

	public void GameDrawEnemyShot() {
		int i;
		int Han_Right;
		int Han_Left;
		int Han_Up;
		int Han_Down;

		Han_Right = (Camera_X >> 16) + 112;
		Han_Left = (Camera_X >> 16) + 0;
		Han_Up = (Camera_Y >> 16) + 0;
		Han_Down = (Camera_Y >> 16) + 104;

		for (i = EnemyShot_Max - 1; i >= 0; i--) {
			if ((EnemyShot_Flag[i] & 2048) != 0) {
				continue;
			}

			if ((EnemyShot_X[i] >> 16) - Han_Right >= 0
					|| (EnemyShot_X[i] >> 16) + EnemyShot_Width[i] - Han_Left <= 0
					|| (EnemyShot_Y[i] >> 16) - Han_Down >= 0
					|| (EnemyShot_Y[i] >> 16) + EnemyShot_Height[i] - Han_Up <= 0) {
				continue;
			}

			offGfx
					.drawImage(
							Img_EnemyShot[EnemyShot_GType[i] - 1],
							(EnemyShot_X[i] - Camera_X >> 16) + Draw_Zero_X,
							(EnemyShot_Y[i] - Camera_Y >> 16) + Draw_Zero_Y, 0);
		}
	}

	public void GameDrawEtc() {
		int BigNo, SmallNo;

		if (My_AP > 0) {
			// Red is 255 - (2AP - 1) and green is 2AP - 1, so My_AP must stay in 1..128 to keep
			// both within setColor's 0..255. At AP 128 the colour is pure green and the bar is 64
			// pixels wide.
			offGfx.setColor((255 - ((My_AP << 1) - 1)), ((My_AP << 1) - 1), 0);
			offGfx.fillRect(Draw_Zero_X + 4, Draw_Zero_Y + 106, My_AP >> 1, 4);
		}

		offGfx.drawImage(Img_Gauge, Draw_Zero_X + 0, Draw_Zero_Y + 104, 0);

		// The last digit of the timer is dropped. The next three digits are drawn right to left;
		// for example, 1234 shows as 123.
		BigNo = Game_MainTimer / 10;

		SmallNo = BigNo % 10;
		offGfx.drawImage(Img_No[SmallNo], Draw_Zero_X + 104, Draw_Zero_Y + 104,
				0);

		BigNo = BigNo / 10;

		SmallNo = BigNo % 10;
		offGfx.drawImage(Img_No[SmallNo], Draw_Zero_X + 96, Draw_Zero_Y + 104,
				0);

		BigNo = BigNo / 10;

		SmallNo = BigNo % 10;
		offGfx.drawImage(Img_No[SmallNo], Draw_Zero_X + 88, Draw_Zero_Y + 104,
				0);
	}

	public void GameDrawMapChip2() {
		int i, j;
		int Master_x1, Master_y1;
		int Cell_From_X, Cell_From_Y;
		int Cell_To_X, Cell_To_Y;

		// Map cells are 32 pixels wide. With 112x104 visible pixels, a fifth column or row is
		// needed only when the offset into the first cell exceeds 16 (or 24 for rows). For
		// example, an x offset of 20 needs pixels up to 132, which is past four cells (128).
		Cell_From_X = Camera_X >> 16 >> 5;
		Cell_From_Y = Camera_Y >> 16 >> 5;
		Cell_To_X = 3;
		Cell_To_Y = 3;

		Master_x1 = Camera_X >> 16 & 0x1f;
		Master_y1 = Camera_Y >> 16 & 0x1f;
		if (Master_x1 - 16 > 0) {
			Cell_To_X = 4;
		}

		if (Master_y1 - 24 > 0) {
			Cell_To_Y = 4;
		}

		for (j = Cell_To_Y; j >= 0; j--) {
			for (i = Cell_To_X; i >= 0; i--) {
				if (Map_Front_G[Cell_From_Y + j][Cell_From_X + i] != 0) {
					offGfx
							.drawImage(Img_MapChip[Map_Front_G[Cell_From_Y + j][Cell_From_X + i] - 1],
									(i << 5) - Master_x1 + Draw_Zero_X,
									(j << 5) - Master_y1 + Draw_Zero_Y, 0);
				}
			}
		}
	}

	public void GameDrawMapChipBack() {
		int i, j;
		int Master_x1, Master_y1;
		int Cell_From_X, Cell_From_Y;
		int Cell_To_X, Cell_To_Y;

		Cell_From_X = Camera_X >> 16 >> 5;
		// The back layer scrolls 8 pixels per tick and wraps every 1024 pixels (128 ticks).
		Cell_From_Y = (Camera_Y >> 16) + (Game_MainTimer << 3 & 0x3ff) >> 5;
		Cell_To_X = 3;
		Cell_To_Y = 3;

		Master_x1 = Camera_X >> 16 & 0x1f;
		Master_y1 = (Camera_Y >> 16) + (Game_MainTimer << 3 & 0x3ff) & 0x1f;
		if (Master_x1 - 16 > 0) {
			Cell_To_X = 4;
		}

		if (Master_y1 - 24 > 0) {
			Cell_To_Y = 4;
		}

		// the back map is 4 rows high and repeats vertically
		for (j = Cell_To_Y; j >= 0; j--) {
			for (i = Cell_To_X; i >= 0; i--) {
				// Rows wrap with "& 3", but columns do not, so Cell_From_X + i must stay below 8.
				if (Map_Back_G[Cell_From_Y + j & 3][Cell_From_X + i] != 0) {
					offGfx
							.drawImage(Img_MapChip[Map_Back_G[Cell_From_Y + j & 3][Cell_From_X + i] - 1],
									(i << 5) - Master_x1 + Draw_Zero_X,
									(j << 5) - Master_y1 + Draw_Zero_Y, 0);
				}
			}
		}
	}

	public void ChapterStageClearInit() {
		Game_MainFlag &= ~1;
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		SoftKeyName(6);

		// The stage is advanced before the clear screen is drawn, so the draw indexes with the new
		// value.
		Game_Stage++;
		ik = 0;
		// Bit 1 locks input until the slide-in finishes.
		Game_MainFlag |= 1;
		Game_MainChapter = 10;
	}

	public void ChapterStageClear() {
		StageClearKeyIO();
		StageClearMain();
		StageClearDraw();
	}

	public void StageClearKeyIO() {
		int Key;

		Key = ik;
		ik = 0;

		if ((Game_MainFlag & 1) == 0) {
			if ((Key & 0x44440) != 0) {
				Game_SubChapter = (byte) (Game_Stage - 6 >= 0 ? 13 : 18);
			} else {
				return;
			}

			// Setting bit 1 stops further input, and setting bit 2 starts the wipe.
			Game_MainFlag |= 1;
			Game_MainFlag |= 2;
		}
	}

	public void StageClearMain() {
		Game_MainTimer++;
		Game_SubTimer = WipeOutMain(Game_SubTimer);
	}

	public void StageClearDraw() {
		final String Table_Stage_Title[][] = {
				{ "Infiltrate", "Rise to", "Get into the", "Something is in",
						"Massive life", "Mission" },
				{ "Begin", "Reaching geosyn", "Check control", "...A reading?",
						"Huge alien", "Investigation" } };
		final String Table_Stage_Clear[][] = {
				{ "the elevator", "36,000km", "control room!", "the airlock...",
						"form outside", "completed!" },
				{ "search now", "chronous orbit", "room locks",
						"Checking now.", "sighted outside", "completed" } };
		int Master_Hab;
		String s;

		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);

		// The bars widen 8 pixels per tick. At tick 13 input unlocks (bit 1 cleared). From tick 14
		// the width is 112 and the timer is pinned at 15.
		if (Game_MainTimer - 14 >= 0) {
			Master_Hab = 112;
			Game_MainTimer = 15;
		} else {
			Master_Hab = Game_MainTimer << 3;
			if (Game_MainTimer == 13) {
				Game_MainFlag &= ~1;
			}
		}

		offGfx.setColor(0, 0, 128);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 8, Master_Hab, 12);
		offGfx.fillRect(Draw_Zero_X + (112 - Master_Hab), Draw_Zero_Y + 18,
				Master_Hab, 12);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 70, Master_Hab, 18);
		offGfx.fillRect(Draw_Zero_X + (112 - Master_Hab), Draw_Zero_Y + 88,
				Master_Hab, 18);

		if (Game_MainTimer - 14 >= 0) {
			offGfx.drawImage(Img_Mes[0], Draw_Zero_X + 4, Draw_Zero_Y + 10, 0);
			offGfx.drawImage(Img_Pilot[My_Weapon], Draw_Zero_X + 0,
					Draw_Zero_Y + 35, 0);

			offGfx.setColor(255, 255, 255);

			s = "";
			// My_Weapon (0 or 1) picks the text row, and Game_Stage must be 1..6 here.
			s += Table_Stage_Title[My_Weapon][Game_Stage - 1];
			DrawString(s, 0, (79 - (Game_Font_H >> 1)));

			s = "";
			s += Table_Stage_Clear[My_Weapon][Game_Stage - 1];
			DrawString(s, 0, (97 - (Game_Font_H >> 1)));
		}

		WipeOutDraw(Game_SubTimer);
	}

	public void ChapterGameOverInit() {
		Game_MainFlag &= ~1;
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		My_Y = 0;
		ik = 0;

		Game_MainFlag |= 1;
		SoftKeyName(6);
		Game_MainChapter = 12;
	}

	public void ChapterGameOver() {
		GameOverKeyIO();
		GameOverMain();
		GameOverDraw();
	}

	public void GameOverKeyIO() {
		int Key;

		Key = ik;
		ik = 0;

		if ((Game_MainFlag & 1) == 0) {

			// Toggles the cursor between Retry (0) and Title (1).
			if ((Key & 0x208006) != 0) {
				My_Y++;
				My_Y &= 1;
			} else if ((Key & 0x40440) != 0) {
				if (My_Y == 0) {
					Game_SubChapter = 5;
				} else {
					Game_SubChapter = 1;
				}

				Game_MainFlag |= 1;
				Game_MainFlag |= 2;
			}
		}
	}

	public void GameOverMain() {
		Game_MainTimer++;
		Game_SubTimer = WipeOutMain(Game_SubTimer);
	}

	public void GameOverDraw() {
		int Master_Hab;

		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);

		if (Game_MainTimer - 14 >= 0) {
			Master_Hab = 112;
			Game_MainTimer = 15;
		} else {
			Master_Hab = Game_MainTimer << 3;
			if (Game_MainTimer == 13) {
				Game_MainFlag &= ~1;
			}
		}

		offGfx.setColor(0, 0, 128);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 8, Master_Hab, 8);
		offGfx.fillRect(Draw_Zero_X + (112 - Master_Hab), Draw_Zero_Y + 16,
				Master_Hab, 9);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 70, Master_Hab, 18);
		offGfx.fillRect(Draw_Zero_X + (112 - Master_Hab), Draw_Zero_Y + 88,
				Master_Hab, 18);

		if (Game_MainTimer - 14 >= 0) {
			offGfx.drawImage(Img_Mes[1], Draw_Zero_X + 24, Draw_Zero_Y + 10, 0);

			offGfx.setColor(255, 128, 0);
			// The 18-pixel step matches the spacing of the two text rows.
			offGfx.fillRect(Draw_Zero_X + 16, Draw_Zero_Y
					+ (86 - (Game_Font_H >> 1) + 18 * My_Y), 64, 8);

			offGfx.setColor(255, 255, 255);
			DrawString("Retry", 16, (79 - (Game_Font_H >> 1)));
			DrawString("Title", 16, (97 - (Game_Font_H >> 1)));
		}

		WipeOutDraw(Game_SubTimer);
	}

	public void ChapterAllClearInit() {
		Game_MainFlag &= ~1;
		Game_MainFlag &= ~2;
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		ik = 0;

		SoftKeyName(4);
		Game_MainChapter = 14;
	}

	public void ChapterAllClear() {

		// After 200 ticks the screen leaves on its own. A key press adds 3 extra ticks per frame,
		// so the scroll runs four times as fast.
		if (Game_MainTimer - 200 >= 0) {
			Game_SubChapter = 1;
			ik = 0;

			Game_MainFlag |= 1;
			Game_MainFlag |= 2;
		}

		if ((Game_MainFlag & 1) == 0) {
			if ((ik & 0x44440) != 0 || (RK & 0x44440) != 0) {
				Game_MainTimer += 3;
				ik = 0;
			}
		}

		Game_MainTimer++;
		Game_SubTimer = WipeOutMain(Game_SubTimer);

		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);
		FillRect(0, 0, 0);

		int Scrl;
		// The text scrolls 2 pixels per tick, starting at the bottom edge.
		Scrl = Game_MainTimer << 1;

		offGfx.setColor(128, 255, 255);
		DrawString("15.07.2307:", 0, (112 - Scrl));
		offGfx.setColor(255, 255, 255);
		DrawString("All information", 0, (128 - Scrl));
		DrawString("regarding", 0, (144 - Scrl));
		DrawString("the Yggdrasil", 0, (160 - Scrl));
		DrawString("incident was", 0, (176 - Scrl));
		DrawString("destroyed.", 0, (192 - Scrl));
		DrawString("However,", 0, (208 - Scrl));
		DrawString("an official", 0, (224 - Scrl));
		DrawString("announcement", 0, (240 - Scrl));
		DrawString("about ", 0, (256 - Scrl));
		DrawString("the alien", 0, (272 - Scrl));
		DrawString("threat is made", 0, (288 - Scrl));
		DrawString("6 months later.", 0, (304 - Scrl));
		DrawString("End of report.", 0, (352 - Scrl));

		WipeOutDraw(Game_SubTimer);
	}

	public void DrawString(String tmp, int x, int y) {
		offGfx.drawString(tmp, x + Draw_Zero_X, y + Draw_Zero_Y, 0);
	}

	public int WipeOutMain(int Timer) {
		if ((Game_MainFlag & 2) != 0) {
			// Each frame adds 2 while bit 2 is set. The chapter switches once Timer passes 16, on
			// the ninth frame.
			Timer += 2;
			if (Timer - 16 > 0) {
				Game_MainChapter = Game_SubChapter;
			}
		}

		return Timer;
	}

	public void WipeOutDraw(int Timer) {
		int i;

		if ((Game_MainFlag & 2) == 0) {
			return;
		}

		offGfx.setColor(0, 0, 0);
		// Seven bands spaced 16 pixels apart, each Timer high, fully cover the 112 rows when Timer
		// reaches 16.
		for (i = 96; i >= 0; i -= 16) {
			offGfx.fillRect(Draw_Zero_X, i + Draw_Zero_Y, 112, Timer);
		}

		if (Timer - 16 > 0) {
			offGfx.setColor(255, 255, 255);
			DrawString("Wait", 0, 0);
		}
	}

	public void LatticeDraw(int Start, int R, int G, int B) {
		int i;

		offGfx.setColor(R, G, B);

		// Only offsets 0..15 are used, so the grid repeats every 16 pixels.
		Start &= 0xf;
		for (i = 96; i >= 0; i -= 16) {
			offGfx.drawLine(Draw_Zero_X, i + Start + Draw_Zero_Y, 112
					+ Draw_Zero_X, i + Start + Draw_Zero_Y);
			offGfx.drawLine(Draw_Zero_X + (i + Start), Draw_Zero_Y,
					Draw_Zero_X + (i + Start), 112 + Draw_Zero_Y);
		}
	}

	public void FillRect(int R, int G, int B) {
		offGfx.setColor(R, G, B);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y, 112, 112);
	}

	public void PieChartDraw(int i, int Ratio) {
		int StartAngle;
		int ArcAngle;

		// Ratio must not be zero. Arcs run from 90 - ArcAngle up to 12 o'clock; for example, i = 1
		// and Ratio = 4 give a start of 0 and an arc of 90.
		ArcAngle = 360 * i / Ratio;
		StartAngle = 450 - ArcAngle;
		if (StartAngle - 360 >= 0) {
			StartAngle -= 360;
		}

		offGfx.setColor(0, 128, 0);
		if (ArcAngle - 90 >= 0) {
			offGfx.fillArc(16 + Draw_Zero_X, 16 + Draw_Zero_Y, 80, 80, 0, 90);
		}
		offGfx.fillArc(16 + Draw_Zero_X, 16 + Draw_Zero_Y, 80, 80, StartAngle,
				ArcAngle);

		offGfx.setColor(0, 0, 0);
		// A black disc cut from the centre leaves a ring.
		offGfx.fillArc(28 + Draw_Zero_X, 28 + Draw_Zero_Y, 56, 56, 0, 360);

		offGfx.setColor(0, 128, 0);
		String tmp = "";
		tmp += 100 * i / Ratio;
		tmp += "%";

		// This is roughly centred for three characters, such as "50%".
		DrawString(tmp, (56 - (Game_Font_W + (Game_Font_W >> 1))),
				(56 - (Game_Font_H >> 1)));

		offGfx.setColor(0, 192, 0);
		DrawString("Now Loading", 0, 0);
		DrawString("Please Wait", 0, (112 - Game_Font_H));
	}

	public void LoadMyImage() {
		int i, offset = 0;

		int[] offset_point = { 302, 301, 231, 227, 383, 380, 170, 110, 320,
				318, 335, 334, 347, 340, 213, 213 };

		// One image is decoded per call, in the order of the cases below. The whole file is read
		// only on the first call.
		if (Point == 0) {
			try {
				Buff = new byte[4525];
				InputStream is = this.getClass().getResourceAsStream("My.dat");
				is.skip(0);
				is.read(Buff);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Each image's start is the sum of the sizes before it; for example Point 2 starts at 302
		// + 301 = 603 and is 231 bytes long. The sixteen sizes add up to 4524, which fits in the
		// 4525-byte buffer.
		for (i = 0; i < Point; i++) {
			offset += offset_point[i];
		}

		switch (Point) {
		case 0:
			Img_MyParts[1][0] = Image.createImage(Buff, offset,
					offset_point[Point]);
			break;
		case 1:
			Img_MyParts[0][0] = Image.createImage(Buff, offset,
					offset_point[Point]);
			break;
		case 2:
			Img_MyParts[1][1] = Image.createImage(Buff, offset,
					offset_point[Point]);
			break;
		case 3:
			Img_MyParts[0][1] = Image.createImage(Buff, offset,
					offset_point[Point]);
			break;
		case 4:
			Img_My[1][0] = Image.createImage(Buff, offset, offset_point[Point]);
			break;
		case 5:
			Img_My[0][0] = Image.createImage(Buff, offset, offset_point[Point]);
			break;
		case 6:
			Img_MyShot[0] = Image
					.createImage(Buff, offset, offset_point[Point]);
			break;
		case 7:
			Img_MyShot[1] = Image
					.createImage(Buff, offset, offset_point[Point]);
			break;
		case 8:
			Img_My[1][1] = Image.createImage(Buff, offset, offset_point[Point]);
			break;
		case 9:
			Img_My[0][1] = Image.createImage(Buff, offset, offset_point[Point]);
			break;
		case 10:
			Img_My[1][2] = Image
					.createImage(Buff, offset, offset_point[Point]);
			break;
		case 11:
			Img_My[0][2] = Image
					.createImage(Buff, offset, offset_point[Point]);
			break;
		case 12:
			Img_My[1][3] = Image
					.createImage(Buff, offset, offset_point[Point]);
			break;
		case 13:
			Img_My[0][3] = Image
					.createImage(Buff, offset, offset_point[Point]);
			break;
		case 14:
			Img_MyParts[0][2] = Image.createImage(Buff, offset,
					offset_point[Point]);
			break;
		case 15:
			Img_MyParts[1][2] = Image.createImage(Buff, offset,
					offset_point[Point]);
			// The increment below leaves Point at 1000, beyond every case.
			Point = 999;
			Buff = null;
			Run.gc();
			break;
		}
		Point++;
	}

}
