/*
 * Runs a platform shooting game on a full-screen canvas. A thread started by start() calls update
 * about every 120 ms, and update hands each frame to the handler for the current Game_MainChapter,
 * which reads the key bitmasks, advances its state and draws. Drawing goes through offGfx, the
 * Graphics object saved by paint, so paint itself draws nothing. A screen moves on by storing the
 * next chapter in Game_SubChapter and setting the wipe flag; each *Init chapter resets timers and
 * flags before handing over to its loop chapter. Image loaders decode one packed image per frame,
 * stepped by Point, so a progress pie can be drawn between steps.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/******************************************************************************************************
 * ここからMainCanvasクラス
 ******************************************************************************************************/
//===============================================
//
//	クラス名：MainCanvas
//	内容：LCDUI FullCanvas 拡張クラス
//
//===============================================
//メインキャンバス
/**
 * Game canvas whose state lives in static fields. Positions are 16.16 fixed point, so ">> 16"
 * gives pixels. Drawing goes to offGfx inside a 112x112 area offset by Draw_Zero_X/Y, and
 * Game_MainChapter selects the screen each frame.
 * <p>
 * Enemy movement and attack routines. All state lives in static parallel arrays indexed by enemy,
 * shot or explosion slot.
 */
class MainCanvas extends FullCanvas implements Runnable //メイン処理を構成するクラス
{
	
	//##### キー値 #####//

	static final int KEY_SOFT0		= 0x00000040;
	/**
	 * keyPressed maps key code k in 0x23..0x39 to bit k - 0x23 and negative codes -1..-10 to bits
	 * 1..10. KEY_SOFT1 is bit 7, which code -7 sets and so does 42 ('*'), since 42 - 0x23 is 7.
	 */
	static final int KEY_SOFT1		= 0x00000080;
	/**
	 * Digit keys arrive as character codes: '0' is 48, so 48 - 0x23 = 13 gives 0x2000, and each
	 * later digit is one bit higher, up to '9' (57) on bit 22.
	 */
	static final int KEY_0			= 0x00002000;
	static final int KEY_1			= 0x00004000;
	static final int KEY_2			= 0x00008000;
	static final int KEY_3			= 0x00010000;
	static final int KEY_7			= 0x00100000;
	static final int KEY_9			= 0x00400000;
	/**
	 * Direction masks join a digit bit and a negative-code bit: KEY_UP 0x8002 is '2' (bit 15) plus
	 * code -1 (bit 1); KEY_DOWN is '8' plus -2, KEY_LEFT '4' plus -3, KEY_RIGHT '6' plus -4. Tests
	 * written as (mask & keys) != 0 fire when any one of them is down.
	 */
	static final int KEY_UP			= 0x00008002;
	static final int KEY_DOWN		= 0x00200004;
	static final int KEY_LEFT		= 0x00020008;
	static final int KEY_RIGHT		= 0x00080010;
	/**
	 * Select is '5' (bit 18) plus codes -10 (bit 10) and -6 (bit 6), so the left soft key also
	 * counts as Select wherever this mask is tested.
	 */
	static final int KEY_SELECT		= 0x00040440;
	/**
	 * Used as exact values rather than masks: GameKeyIO compares Key_Input & 0x22000c with 12, so
	 * codes -2 and -3 must be down together while '8' and '4' are up; KEY_DR (20) does the same
	 * with -2, -4, '8' and '6'.
	 */
	static final int KEY_DL			= 12;
	static final int KEY_DR			= 20;
	
	
	//##### 固定小数点関連 #####//
	
	static final int FIX_1		= (1 << 16);
	static final int FIX_2		= (2 << 16);
	static final int FIX_3		= (3 << 16);
	static final int FIX_4		= (4 << 16);
	static final int FIX_5		= (5 << 16);
	static final int FIX_6		= (6 << 16);
	static final int FIX_7		= (7 << 16);
	static final int FIX_8		= (8 << 16);
	static final int FIX_9		= (9 << 16);

	/**
	 * Tenths and hundredths are truncated integer divisions: FIX_01 = 65536 / 10 = 6553 and
	 * FIX_001 = 655.
	 */
	static final int FIX_01		= (FIX_1 / 10);
	static final int FIX_02		= (FIX_2 / 10);
	static final int FIX_03		= (FIX_3 / 10);
	static final int FIX_04		= (FIX_4 / 10);
	static final int FIX_05		= (FIX_5 / 10);
	static final int FIX_06		= (FIX_6 / 10);
	static final int FIX_07		= (FIX_7 / 10);
	static final int FIX_08		= (FIX_8 / 10);
	static final int FIX_09		= (FIX_9 / 10);

	static final int FIX_001	= (FIX_1 / 100);
	static final int FIX_002	= (FIX_2 / 100);
	static final int FIX_003	= (FIX_3 / 100);
	static final int FIX_004	= (FIX_4 / 100);
	static final int FIX_005	= (FIX_5 / 100);
	static final int FIX_006	= (FIX_6 / 100);
	static final int FIX_007	= (FIX_7 / 100);
	static final int FIX_008	= (FIX_8 / 100);
	static final int FIX_009	= (FIX_9 / 100);
	
	
	
	//##### ゲーム固定値 #####//

	public static final int GAME_WIDTH			= 112;			//ゲームフレームの幅
	public static final int GAME_HEIGHT			= 112;			//ゲームフレームの高さ
	
	/**
	 * Key handlers act only while GAME_KEYSTOP is clear, and WipeOutMain advances the wipe only
	 * while GAME_WIPEOUT is set; a handler that starts a transition sets both at once.
	 */
	public static final int GAME_KEYSTOP		= (1 << 0);		//キー入力停止フラグ
	public static final int GAME_WIPEOUT		= (1 << 1);		//ワイプアウト実行フラグ
	/**
	 * Value 4 of Game_MainFlag has no constant here; GameMain uses it to mark a stage clear in
	 * progress.
	 */
	public static final int GAME_BACKLIGHT		= (1 << 3);		//常にバックライト点灯フラグ
	
	
	//##### チャプタ番号 #####//
	
	public static final int CHAPTER_LOGO			= 0;
	/**
	 * Values of Game_MainChapter, a byte, dispatched in update. An INIT chapter runs for one
	 * frame, resets timers and flags, and sets the matching loop chapter.
	 */
	public static final int CHAPTER_INIT			= 1;
	public static final int CHAPTER_TITLE			= 2;
	public static final int CHAPTER_SELECTINIT		= 3;
	public static final int CHAPTER_SELECT			= 4;
	public static final int CHAPTER_TARGETINIT		= 5;
	public static final int CHAPTER_TARGET			= 6;
	public static final int CHAPTER_GAMEINIT		= 7;
	public static final int	CHAPTER_MAINGAME		= 8;
	public static final int CHAPTER_CLEARINIT		= 9;
	public static final int CHAPTER_STAGECLEAR		= 10;
	public static final int CHAPTER_GAMEOVERINIT	= 11;
	public static final int CHAPTER_GAMEOVER		= 12;
	public static final int CHAPTER_ALLCLEARINIT	= 13;
	public static final int CHAPTER_ALLCLEAR		= 14;
	public static final int CHAPTER_LOADIMAGE		= 16;
	public static final int CHAPTER_LOADFIX			= 17;
	public static final int CHAPTER_LOADIMAGEINIT	= 18;
	public static final int CHAPTER_STORYINIT		= 19;
	public static final int CHAPTER_STORY			= 20;
	public static final int CHAPTER_MENUINIT		= 21;
	public static final int CHAPTER_MENU			= 22;

	/**
	 * update calls destroyApp(false) for this chapter; the title's right soft key and the menu's
	 * Exit row select it.
	 */
	public static final int CHAPTER_END				= 23;
	
	
	
	
	//##### 自機関連固定値 #####//
	
	public static final int MY_WIDTH			= 32;
	public static final int MY_HEIGHT			= 32;
	/**
	 * GameMainEnemyShot uses these sizes as literals: the hurt box is 16 px wide, centred in the
	 * 32-px sprite (x + 8 to x + 24), and the full 32 px tall.
	 */
	public static final int MY_HITWIDTH			= 16;
	public static final int MY_HITHEIGHT		= 32;
	
	/**
	 * Player-shot loops run 7 down to 0 as literals, so this must stay 8 to match them.
	 */
	public static final int MYSHOT_MAX			= 8;
	
	/**
	 * Bits of My_ActFlag. The game code writes them as raw values (0x0001 to 0x0400), each equal
	 * to one of these names, e.g. 0x0080 is CHAR_FLAG_2JUMP and 0x0020 CHAR_FLAG_GROUND.
	 */
	public static final int CHAR_FLAG_LEFT		= (1 << 0);
	public static final int CHAR_FLAG_WALK		= (1 << 1);
	public static final int CHAR_FLAG_JUMP		= (1 << 2);
	public static final int CHAR_FLAG_ACTION	= (1 << 3);
	public static final int CHAR_FLAG_DESCENT	= (1 << 4);
	public static final int CHAR_FLAG_GROUND	= (1 << 5);
	public static final int CHAR_FLAG_DASH		= (1 << 6);
	public static final int CHAR_FLAG_2JUMP		= (1 << 7);
	public static final int CHAR_FLAG_ATTACK	= (1 << 8);
	public static final int CHAR_FLAG_DAMAGE	= (1 << 9);
	/**
	 * SHIELD is set by GameMainMyChar while the player stands still without firing, and lets
	 * GameMainEnemyShot block shots in an 8-px strip.
	 */
	public static final int CHAR_FLAG_SHIELD	= (1 << 10);
	public static final int CHAR_FLAG_DEATH		= (1 << 11);
	
	/**
	 * My_GType values the code assigns: 0 standing, 1 walking, 2 dashing, 3 jumping, 4 falling or
	 * dropping, 5 firing while standing; they select rows of TableD_My_Anime.
	 */
	public static final int MY_GTYPE_DESCENT	= 4;
	public static final int MY_GTYPE_ATTACK		= 5;
	
	
	//##### Exp関連固定値 #####//
	
	public static final int EXP_MAX				= 32;
	
	
	//##### 敵関連固定値 #####//
	
	public static final int ENEMY_FLAG_AERIAL_L		= (1 << 0);
	/**
	 * These six values equal the bits EnemyVsMapChip returns: no floor under the left or right
	 * foot, then a solid tile at the top-left, top-right, bottom-left or bottom-right corner; the
	 * movers test them as 3, 0x14 and 0x28.
	 */
	public static final int ENEMY_FLAG_AERIAL_R		= (1 << 1);
	public static final int ENEMY_FLAG_HIT_LT		= (1 << 2);
	public static final int ENEMY_FLAG_HIT_RT		= (1 << 3);
	public static final int ENEMY_FLAG_HIT_LB		= (1 << 4);
	public static final int ENEMY_FLAG_HIT_RB		= (1 << 5);
	
	
	//##### Map関連固定値 #####//
	
	public static final int MAP_WIDTH_MAX		= 64;
	/**
	 * The stage tables in GameInitStage stay within 64 by 64 tiles of 16 px, at most 1024 px a
	 * side.
	 */
	public static final int MAP_HEIGHT_MAX		= 64;
	
	
	//##### カメラ関連固定値 #####//
	
	public static final int CAMERA_SPEED_X			= (5 << 16);
	/**
	 * GameMainCamera repeats these values as literals: at most 5 px of travel per frame, and a
	 * rest point 16 px (facing right) or 64 px (facing left) left of the player and 40 px above.
	 */
	public static final int CAMERA_SPEED_Y			= (5 << 16);
	public static final int CAMERA_REST_X_R			= -(16 << 16);
	public static final int CAMERA_REST_X_L			= -(64 << 16);
	public static final int CAMERA_REST_Y			= -(40 << 16);
	
	
	//##### 描画関連固定値 #####//

	public static final int DRAW_MAINWIDTH	= 112;		//メインゲーム画面の幅
	public static final int DRAW_MAINHEIGHT	= 104;		//メインゲーム画面の高さ
	public static final int DRAW_MY_SHIELD	= 0;
	public static final int DRAW_MY_WALK0	= 1;
	public static final int DRAW_MY_WALK1	= 2;
	public static final int DRAW_MY_WALK2	= 3;
	public static final int DRAW_MY_JUMP	= 4;
	public static final int DRAW_MY_DESCENT	= 5;
	/**
	 * Matches GameDrawMapChip2's base loop bound of 3, i.e. cells 0..3 (four 32-px cells), widened
	 * to 4 when the view straddles a fifth cell.
	 */
	public static final int DRAW_MAP_WIDTH_MAX		= 3;
	public static final int DRAW_MAP_HEIGHT_MAX		= 3;


	private MetalEN app;
	private Thread thread=null;
	private Display display=null;
	/**
	 * Used for explicit gc() calls after large buffers and arrays are dropped during loading.
	 */
	private Runtime Run;
	// 描画用
	private Font FontC;
	/**
	 * Key_Pressed latches presses: keyReleased never clears it, so code must reset it to 0 after
	 * consuming a key. Key_Held holds the keys currently down.
	 * Bitmask of pressed keys. It is cleared after being read.
	 */
	private static int Key_Pressed;					//	キーステート
	private static int Key_Held;
	private static Graphics offGfx;				//	オフスクリーン描画用Graphics
	
	
	//##### ゲーム進行管理変数
	//===============
	//	### Game Paramator ###
	//===============
	//共通変数定義
	
	public static long Mill;
	
	public static int Game_MainFlag				= 0;		//	1:キー入力禁止 2:次のパートへ 8:バックライト
	
	/**
	 * Read once per frame by update; a handler may change it mid-frame, and the new chapter runs
	 * from the next frame.
	 */
	public static byte Game_MainChapter			= 0;
	/**
	 * Holds the chapter to enter once a wipe finishes; key handlers set it together with
	 * GAME_WIPEOUT, and WipeOutMain copies it into Game_MainChapter.
	 */
	public static byte Game_SubChapter			= 0;
	/**
	 * Meaning depends on the chapter: a step index in the loaders, a frame count on menus and text
	 * screens, and the countdown clock in the main game, shown as Game_MainTimer / 10.
	 */
	public static int Game_MainTimer			= 0;
	/**
	 * Wipe progress (0, 2, 4 ...) in most chapters, the count of loader calls while loading, and
	 * the frames waited after a stage clear or time-out in the main game.
	 */
	public static int Game_SubTimer				= 0;
	/**
	 * 0..5 during play and the index of every per-stage table; ChapterStageClearInit raises it to
	 * 6 after the last stage, which leads to the ending.
	 */
	public static int Game_Stage				= 0;
	/**
	 * Highest enemy index that must be dead to clear the stage; GameMain checks enemies
	 * 0..Game_ClearCond.
	 */
	public static int Game_ClearCond;
	public static boolean Game_Pause			= false;
	
	
	//##### 文字関連ゲーム表示
	
	public static int Game_Font_W			= 0;
	/**
	 * The font height is also the height of the soft-key strip, which Draw_Zero_Y leaves free
	 * below the game area.
	 */
	public static int Game_Font_H			= 0;


	//##### 汎用変数関連
	
	public static int nOld_Chapter			= 0;		//	前のパート
	/**
	 * Select and the highlight read nCursor[0], the main-menu row 0..4; up and down move
	 * nCursor[nMenu[0]].
	 */
	public static int nCursor[]				= new int[4];
	/**
	 * nMenu[0] is the menu page (0 list, 1 help, 2 about, 3 backlight) and nMenu[1] the help tip
	 * 0..3, advanced on each Select.
	 */
	public static int nMenu[]				= new int[2];
	/**
	 * Counts 7 down to 0 each menu frame to pulse the highlighted row's colour.
	 */
	public static int nMenuCount;

	//##### 自機関連
	
	// Positions and speeds are 16.16 fixed point values.
	public static int My_X;
	public static int My_Y;
	public static int My_XSpeed;
	public static int My_YSpeed;
	public static int My_ActFlag;
	/**
	 * Starts at 128; the HUD bar is My_AP / 2 px wide and shifts from green to red as it drops.
	 */
	public static int My_AP;		//	HP
	public static int My_GType;
	/**
	 * Counts 5 down to 0 and wraps, selecting the column of TableD_My_Anime.
	 */
	public static int My_AnimeCount;
	/**
	 * Frames until the next volley may fire; its low three bits also pick the arm recoil offset in
	 * GameDrawMyChar.
	 */
	public static int My_AttackCount;
	
	/**
	 * 0 or 1; selects the shot tables, arm image and pilot picture. SelectKeyIO toggles it and
	 * masks with 0x01.
	 */
	public static byte My_Weapon;		//	選択のパイロット
	/**
	 * Dash frames left; GameMainMyChar counts it down and ends the dash once it is 0 and the
	 * player is on the ground.
	 */
	public static byte My_DCount;

	/**
	 * Walking speed in 16.16; ChapterGameInit sets 256 << 10 = 0x40000, which is 4 px per frame.
	 */
	public static int My_WSpeed;
	
	
	//##### 自機弾関連
	
	public static int MyBurst_X;
	public static int MyBurst_Y;
	/**
	 * 0x800 hides the booster flame; MyBurstGenerator clears it and MyBurst_Count decides how many
	 * frames it stays.
	 */
	public static int MyBurst_Flag;
	public static int MyBurst_Count;
	
	/**
	 * Parallel arrays, one slot per player shot; a slot is free while MyShot_Flag has 0x800 set,
	 * and MyShot_Count is its remaining lifetime in frames.
	 */
	public static int[] MyShot_X			= new int[MYSHOT_MAX];
	public static int[] MyShot_Y			= new int[MYSHOT_MAX];
	public static int[] MyShot_XSpeed		= new int[MYSHOT_MAX];
	public static int[] MyShot_YSpeed		= new int[MYSHOT_MAX];
	public static int[] MyShot_HitWidth		= new int[MYSHOT_MAX];
	public static int[] MyShot_HitHeight	= new int[MYSHOT_MAX];
	public static byte[] MyShot_Attack		= new byte[MYSHOT_MAX];
	public static int[] MyShot_Flag			= new int[MYSHOT_MAX];
	public static int[] MyShot_Count		= new int[MYSHOT_MAX];
	
	
	//##### 敵弾関連
	
	public static int EnemyShot_Max;
	/**
	 * Allocated per stage by ChapterGameInit with EnemyShot_Max entries; EnemyShot_Flag 0x800
	 * marks a free slot, bit 0 makes the shot fall, and EnemyShot_GType g draws Img_EnemyShot[g -
	 * 1].
	 */
	public static int[] EnemyShot_X;
	public static int[] EnemyShot_Y;
	public static int[] EnemyShot_XSpeed;
	public static int[] EnemyShot_YSpeed;
	/**
	 * Width and Height are the sprite size used for culling and for the centre; the hit box is 2 *
	 * HitWidth by 2 * HitHeight around that centre.
	 */
	public static byte[] EnemyShot_Width;
	public static byte[] EnemyShot_Height;
	public static byte[] EnemyShot_HitWidth;
	public static byte[] EnemyShot_HitHeight;
	public static byte[] EnemyShot_Attack;
	public static int[] EnemyShot_Flag;
	public static int[] EnemyShot_Count;
	public static int[] EnemyShot_GType;
	
	
	//##### Exp関連
	
	public static int[] Exp_X			= new int[EXP_MAX];
	/**
	 * Explosion slots: 0x800 in Exp_Flag marks a free slot, Exp_Count counts down to -1 and only
	 * 0..3 are drawn, and Exp_GType picks a row of TableD_Exp_Anime, or a white circle for 4 and
	 * 5.
	 */
	public static int[] Exp_Y			= new int[EXP_MAX];
	public static int[] Exp_XSpeed		= new int[EXP_MAX];
	public static int[] Exp_YSpeed		= new int[EXP_MAX];
	public static byte[] Exp_GType		= new byte[EXP_MAX];
	public static int[] Exp_Flag		= new int[EXP_MAX];
	public static int[] Exp_Count		= new int[EXP_MAX];
	
	
	//##### 敵関連
	
	public static int Enemy_Max;
	/**
	 * Rebuilt per stage by GameInitStageEnemy. Enemy_Flag bits: 0x800 dead, 0x200 hit this frame
	 * (sprite skipped once), 8 active near the player, 1 facing left.
	 */
	public static int[] Enemy_X;
	public static int[] Enemy_Y;
	public static int[] Enemy_HitWidth;
	public static int[] Enemy_HitHeight;
	/**
	 * Unsigned speed from the type table; the movers copy it, negated when heading left, into
	 * Enemy_XSpeed.
	 */
	public static int[] Enemy_Speed;
	public static int[] Enemy_XSpeed;
	public static int[] Enemy_YSpeed;
	public static int[] Enemy_Flag;
	public static int[] Enemy_AP;
	
	/**
	 * 1..13; selects the animation row TableD_Enemy_Anime[GType - 1] and is the explosion type
	 * passed to ExpGenerator on death.
	 */
	public static byte[] Enemy_GType;
	public static int[] Enemy_AnimeCount;
	/**
	 * Counts down once per active frame; each attack routine reloads it at 0 and fires at chosen
	 * counts or phases of it.
	 */
	public static int[] Enemy_AttackCount;
	public static byte[] Enemy_AttackType;
	public static byte[] Enemy_MoveType;
	
	
	//##### カメラ関連
	
	public static int Camera_X;
	/**
	 * Top-left of the view in world 16.16; sprites are drawn at (world - camera) >> 16 plus
	 * Draw_Zero.
	 */
	public static int Camera_Y;

	public static int Draw_FullWidth;
	public static int Draw_FullHeight;
	public static int Draw_Zero_X;						//(Draw_FullWidth - GAME_WIDTH)/2
	public static int Draw_Zero_Y;						//(Draw_FullHeight - Game_Font_H - GAME_HEIGHT)/2
	
	/**
	 * Camera margin in 16.16, indexed by Game_Stage, so Game_Stage must stay in 0..5. Stage 5 keeps
	 * the camera 16 px inside each map edge.
	 * The last entry is 16.0 in 16.16.
	 */
	public static int[] Camera_Limit	= {0,0,0,0,0,0x100000};
	
	
	//##### マップ関連
	
	public static int Map_Width				= 0;						//マップ幅
	public static int Map_Height			= 0;						//マップ高さ
	public static int Map_GraWidth			= 0;						//マップ絵幅
	public static int Map_GraHeight			= 0;						//マップ絵高さ
	/**
	 * 4 rows by 8 columns of 32-px cells, filled only for stage 1 from MDG012.dat and repeated
	 * vertically when drawn.
	 */
	public static byte[][] Map_Back_G		= new byte[4][8];			//背景用マップデータ
	/**
	 * One code per 16-px tile: the collision code treats 1 as solid, 4 as a floor that holds only
	 * from above, and ShotVsMapChip also stops shots on 2.
	 */
	public static byte[][] Map_Front		= null;						//前景用マップデータ
	/**
	 * Graphic cells of 32 px, each covering 2 by 2 collision tiles; a nonzero value v draws
	 * Img_MapChip[v - 1].
	 */
	public static byte[][] Map_Front_G		= null;						//前景用マップグラフィックデータ
	
	
	//##### イメージ配列
	// 各種イメージ

	public static Image Img_My[][]				= new Image[2][6];			//イメージ・自機
	/**
	 * [facing][part]: parts 0 and 1 are the arm images for weapons 0 and 1, part 2 the booster
	 * flame.
	 */
	public static Image Img_MyParts[][]			= new Image[2][3];			//イメージ・自機の腕とブースター
	/**
	 * Seven chip images, filled by LoadMapChipImage in the order given by its Pos2 table.
	 */
	public static Image Img_MapChip[]			= new Image[7];				//イメージ・マップチップ
	/**
	 * [facing][frame], sized per stage in ChapterLoadImage: 2 by 10 normally, 2 by 4 on stage 4, 1
	 * by 1 for the bosses of stages 3 and 5.
	 */
	public static Image Img_Enemy[][];										//イメージ・敵
	/**
	 * Five images normally; nine on stages 4 and 5, where LoadExp1Image fills 5..8 for GType 3
	 * explosions.
	 */
	public static Image Img_Exp[];											//イメージ・爆発エフェクト
	public static Image Img_Gauge;											//イメージ・ゲージ
	
	//##### イメージ配列

	public static Image Img_MyShot[]			= new Image[2];				//イメージ・自機弾
	/**
	 * Indexed by shot GType - 1: loaders fill 0..2 and 4, slot 3 is borrowed from Img_Exp[2] on
	 * stage 3, and slots 5..15 hold the stage 5 boss shots.
	 */
	public static Image Img_EnemyShot[];									//イメージ・敵弾
	public static Image Img_Back;											//イメージ・背景
	public static Image Img_Pilot[]				= new Image[2];				//イメージ・パイロット
	public static Image Img_No[]				= new Image[10];			//イメージ・ナンバー
	public static Image Img_Title;											//イメージ・タイトル
	public static Image Img_Mes[]				= new Image[2];				//イメージ・メッセージ
	/**
	 * Whole packed file, kept between calls of a stepped loader; each loader drops it after
	 * decoding its last image.
	 */
	public static byte[] Buff;												//バッファ
	/**
	 * Step counter for the step-by-step loaders: 0 reads the file, each call decodes entry Point,
	 * and it ends at 1000 after the last entry, so it must be set to 0 before the next loader
	 * starts.
	 * Each loader step ends when this reaches 999, and it is reset to 0 for the next step.
	 */
	public static int Point;		//	読み込み進行（999で完了）
	
	// Positions and speeds are 16.16 fixed point
	public static int[] Table_Burst_Type_X			= { (0 - 0x80000), 0x180000 };
	
	/**
	 * Both values leave 0x800 clear, so the flame shows for either facing; MyBurstGenerator
	 * indexes this by My_ActFlag & 1.
	 */
	public static int[] Table_Burst_Type_Flag		= { 0, 1 };
	
	/**
	 * Per-weapon tables indexed by My_Weapon. Loop is the first index of the volley loop, which
	 * runs down to 0, so weapon 0 fires 1 shot and weapon 1 fires 3; Space is the cooldown reload,
	 * 3 or 5 frames.
	 */
	public static byte[] Table_MyShot_Loop			= {	0,2 };
	public static byte[] Table_MyShot_Space			= {	3,5 };
	/**
	 * Damage taken from Enemy_AP per hit: 16 for weapon 0's shot, 8 for each of weapon 1's three.
	 */
	public static byte[] Table_MyShot_Attack		= {	0x10,0x08 };
	/**
	 * Hit box size in pixels, measured from the shot's top-left in ShotVsEnemy and halved to find
	 * its centre in ShotVsMapChip.
	 */
	public static byte[] Table_MyShot_Hit_Width		= {	0x10,0x04 };
	public static byte[] Table_MyShot_Hit_Height	= { 0x08,0x04 };
	/**
	 * Lifetime in frames: a weapon 0 shot at 13 px per frame flies 6 frames, 78 px, unless it hits
	 * something first.
	 */
	public static byte[] Table_MyShot_Count				= { 6,11 };
	/**
	 * [weapon][facing] spawn offset from My_X: weapon 0 at +16 px facing right and 0 facing left;
	 * weapon 1 at +28 or +4 px.
	 */
	public static int[][] Table_MyShot_Type_PointX	= {
			{ (1 << 20),0x00000000 },{ 0x001C0000,0x00040000 }
	};

	/**
	 * Spawn offset below My_Y: 9 px for weapon 0, 8 px for weapon 1.
	 */
	public static int[] Table_MyShot_Type_PointY		= {
			0x00090000,0x00080000
	};
	
	/**
	 * For each type, the second row is the first row negated, so the facing direction only flips
	 * the sign. 0x00059999 is about 5.6 and 0x0005CCCC about 5.8.
	 * 367001 and 380108 are about 5.6 and 5.8 px per frame.
	 */
	public static int[][][] Table_MyShot_Type_XSpeed	= {
			{
				{ 0x000D0000,0x00000000,0x00000000 },{ (0 - 0x000D0000),0x00000000,0x00000000 }
			},{
				{ 0x00059999,0x00080000,0x0005CCCC },{ (0 - 0x00059999),(0 - 0x00080000),(0 - 0x0005CCCC) }
			}
	};
	
	/**
	 * [weapon][shot]: weapon 1's shots 0, 1 and 2 pair with its X speeds to go up-forward, level
	 * and down-forward; weapon 0 reads only entry 0, which is level.
	 */
	public static int[][] Table_MyShot_Type_YSpeed	= { 
			{ 0x00000000,0x00000000,0x00000000 },{ (0 - 0x00059999),0x00000000,0x0005CCCC }
	};
	
	/**
	 * Offsets for explosion rings: entry 0 is the centre, 1..8 go round at 16 px, with 11 px
	 * (0xB0000) on both axes for the diagonals, close to 16 divided by the square root of 2.
	 */
	public static int[] Table_ExpGene_Rev_X	= {
		0x00000000,0x00100000,0x000B0000,0x00000000,(0 - 0x000B0000),(0 - 0x00100000),(0 - 0x000B0000),0x00000000,0x000B0000
	};
	
	/**
	 * Pairs with Table_ExpGene_Rev_X by index; entry 3 is straight down (0, +16 px) and entry 7
	 * straight up.
	 */
	public static int[] Table_ExpGene_Rev_Y	= {
		0x00000000,0x00000000,0x000B0000,0x00100000,0x000B0000,0x00000000,(0 - 0x000B0000),(0 - 0x00100000),(0 - 0x000B0000)
	};

	/**
	 * Direction components in 16.16 indexed by 16-px steps of the offset: AttackAiming reads [|dy|
	 * >> 4][|dx| >> 4] for X and the transpose for Y. Equal steps give 46530, about 0.71 each; a
	 * zero row step gives 1.0 along the other axis.
	 */
	public static int[][] Table_AAiming	= {
			{ (1  << 16),(1  << 16),(1  << 16),(1  << 16),(1  << 16),(1  << 16),(1  << 16) },
			{ 0,46530,58326,62258,63569,64224,64880 },
			{ 0,29490,46530,54394,58326,60948,62258 },
			{ 0,20970,36044,46530,52428,56360,58326 },
			{ 0,15728,29490,39321,46530,51117,54394 },
			{ 0,13107,24247,33423,40631,46530,50462 },
			{ 0,10485,20970,29490,36044,41942,46530 }
	};
	/**
	 * Whole speeds from -6.0 to -1.0 px per frame; 0xFFFA0000 is -6 << 16.
	 */
	public static int[] Table_Speed_X2	= {
			0xFFFA0000,	0xFFFB0000,	0xFFFC0000,	0xFFFD0000,	0xFFFE0000,	0xFFFF0000
	};
	/**
	 * [My_GType][My_AnimeCount]: column of Img_My. As the count runs 5 down to 0, the walking row
	 * shows frames 1, 2, 2, 1, 3, 3; the other rows hold one frame.
	 */
	public static byte[][] TableD_My_Anime	= {
			{ 0,0,0,0,0,0 }
		   ,{ 3,3,1,2,2,1 }
		   ,{ 2,2,2,2,2,2 }
		   ,{ 3,3,3,3,3,3 }
		   ,{ 1,1,1,1,1,1 }
		   ,{ 3,3,3,3,3,3 }
	};
	/**
	 * [weapon][facing][My_AttackCount & 7]: arm x offset in 16.16. Facing left the arm sits 5 px
	 * further left; one entry per weapon moves it 1 px back, at count 3 for weapon 0 and 5 for
	 * weapon 1, the values the cooldown takes in the frame a volley fires.
	 */
	public static int[][][] TableD_My_Arm_X	= {
			{   { 0,0,0,(0 - 0x00010000),0,0,0,0 },{ (0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00040000),
					(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000) }
			},{
				{ 0,0,0,0,0,(0 - 0x00010000),0,0 },{ (0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),
						(0 - 0x00050000),(0 - 0x00040000),(0 - 0x00050000),(0 - 0x00050000)}
			}
	};
	/**
	 * Flame x offset by facing: -10 px facing right, +26 px facing left; GameDrawMyBurst draws it
	 * 16 px below My_Y.
	 */
	public static int[] TableD_Burst_Type_X		= { (0 - 0x000A0000),0x001A0000 };
	/**
	 * [Exp_GType][Exp_Count]: Img_Exp index. Rows 0 and 3 step through four frames as the count
	 * falls, rows 1 and 2 hold one image; counts 4 and 5 are not drawn, which delays a puff.
	 */
	public static byte[][] TableD_Exp_Anime	= {
			{ 3,2,1,0 },{ 4,4,4,4 },{ 3,3,3,3 },{ 8,7,6,5 }
	};

	/**
	 * Row GType - 1, column Enemy_AnimeCount & 7, value is the frame index in Img_Enemy; rows 10
	 * and 11 alternate two frames every frame.
	 */
	public static byte[][] TableD_Enemy_Anime	= {
			{ 0,0,0,0, 0,0,0,0 }
			,{ 1,1,1,1, 1,1,1,1 }
			,{ 2,2,2,2, 2,2,2,2 }
			,{ 3 }
			,{ 4,4,4,4, 4,4,4,4 }
			,{ 5,5,5,5, 5,5,5,5 }
			,{ 6,6,6,6, 6,6,6,6 }
			,{ 7,8,8,7, 7,9,9,7 }
			,{ 3,3,3,3, 3,3,3,3 }
			,{ 0,0,0,0, 0,0,0,0 }
			,{ 0,1,0,1, 0,1,0,1 }
			,{ 2,3,2,3, 2,3,2,3 }
			,{ 0,0,0,0, 0,0,0,0 }
	};

	/**
	 * Vertical offset in px of Img_Back per stage; stage 1 draws the tiled back map instead, so
	 * its entry is not read.
	 */
	public static byte TableD_Back_Y[] = {
			40,0,0,0,0,72
	};
	
	public MainCanvas( Display display ,MetalEN midlet ) {
		super();
		this.display = display;
		app = midlet;
		Run = Runtime.getRuntime();
		FontC = Font.getDefaultFont();
		Game_Font_W = FontC.stringWidth("0");
		Game_Font_H = FontC.getHeight();

		Draw_FullWidth = getWidth();
		Draw_FullHeight = getHeight();

		// Centres the 112 by 112 game area and leaves one font height at the bottom for the
		// soft-key labels; e.g. a 176 by 208 canvas with a 16-px font gives (32, 40).
		Draw_Zero_X = (Draw_FullWidth - GAME_WIDTH)/2;
		Draw_Zero_Y = (Draw_FullHeight - Game_Font_H - GAME_HEIGHT)/2;

		Mill = System.currentTimeMillis();
		// The backlight starts on at level 100; the menu's backlight page toggles GAME_BACKLIGHT
		// and the light together.
		Game_MainFlag |= GAME_BACKLIGHT;
		DeviceControl.setLights( 0,100);
		Point = 0;
	}
	
	
	/**
	 * Only stores g; the chapter handlers draw into it later from update on the game thread.
	 */
	public final void paint(Graphics g)	{
		offGfx = g;
	}
	
	
	/**
	 * The null check keeps a single game thread when start is called again.
	 */
	public final void start() {
		if( thread == null ) {
			display.setCurrent( this );
			thread = new Thread(this);
			thread.start();
		}
	}
	
	
	/**
	 * Holds the canvas lock for the thread's whole life. Each frame runs update, spins with yield
	 * until 120 ms have passed since the previous frame (about 8 frames per second), then asks for
	 * a repaint and waits for it with serviceRepaints.
	 */
	public final synchronized void run(){
		while( true	) {
			Thread.yield();
			update();
			long mills = System.currentTimeMillis();	
			while( mills - Mill < 120){ 
				Thread.yield(); 
				mills = System.currentTimeMillis();
			}
			// Stores the time the wait ended, so a slow update lengthens that frame rather than
			// being caught up later.
			Mill = mills;
			repaint();
			this.serviceRepaints();
		}
	}
	
	
	/**
	 * Sets the key's bit in both masks: Key_Pressed keeps it until a handler reads and clears it,
	 * Key_Held until release. Codes outside 0x23..0x39 and -10..-1 are ignored. Example: '5' (53)
	 * sets bit 18, 0x40000.
	 */
	public final void keyPressed(int key) {
		if(key >= 0x23 && key <= 0x39){
			Key_Pressed |= (1<<(key-0x23));
			Key_Held |= (1<<(key-0x23));
		}else{
			if(key<0 && key>= -10){
				Key_Pressed |= (1<<(-key));
				Key_Held |= (1<<(-key));
			}
		}

	}

	
	/**
	 * Uses the same code-to-bit mapping as keyPressed; the two must change together.
	 */
	public final void keyReleased( int key ) {
		if(key >= 0x23 && key <= 0x39){
			// -1 ^ mask equals ~mask: it clears just this key from the held set and leaves the
			// latched Key_Pressed alone.
			Key_Held &= -1 ^ (1<<(key-0x23));
		}else{
			if(key<0 && key>= -10){
				Key_Held &= -1 ^ (1<<(-key));
			}
		}
	}
	
	//##### ゲーム更新処理
	public void update() {
		// The main game runs outside the try block. Exceptions from the other chapters are
		// swallowed, so a chapter that throws is called again next frame unless it had already
		// changed Game_MainChapter.
		if( Game_MainChapter == CHAPTER_MAINGAME )
		{
			ChapterGame();
			
		}else {
		try
		{
			switch( Game_MainChapter ) {
			case CHAPTER_LOGO:				ChapterLogo();break;
			case CHAPTER_INIT:				ChapterInit();break;
			case CHAPTER_TITLE:				ChapterTitle();break;
			case CHAPTER_SELECTINIT:		ChapterSelectInit();break;
			case CHAPTER_SELECT:			ChapterSelect();break;
			case CHAPTER_TARGETINIT:		ChapterTargetInit();break;
			case CHAPTER_TARGET:			ChapterTarget();break;
			case CHAPTER_GAMEINIT:			ChapterGameInit();break;
			case CHAPTER_CLEARINIT:			ChapterStageClearInit();break;
			case CHAPTER_STAGECLEAR:		ChapterStageClear();break;
			case CHAPTER_GAMEOVERINIT:		ChapterGameOverInit();break;
			case CHAPTER_GAMEOVER:			ChapterGameOver();break;
			case CHAPTER_ALLCLEARINIT:		ChapterAllClearInit();break;
			case CHAPTER_ALLCLEAR:			ChapterAllClear();break;
			case CHAPTER_LOADIMAGE:			ChapterLoadImage();break;
			case CHAPTER_LOADFIX:			ChapterLoadFix();break;
			case CHAPTER_LOADIMAGEINIT:		ChapterLoadImageInit();break;
			case CHAPTER_STORYINIT:			ChapterStoryInit();break;
			case CHAPTER_STORY:				ChapterStory();break;
			case CHAPTER_MENUINIT:			ChapterMenuInit();break;
			case CHAPTER_MENU:				ChapterMenu();break;
			case CHAPTER_END:
			try
				{
					// Exceptions from destroyApp are ignored.
					app.destroyApp( false );
				} catch(Exception e){	}
			}
		}catch(Exception e){	}
		}
	}
	//##### ロゴアニメシーケンス #####//

	public void ChapterLogo() {
		// Runs once: grey fill, blank soft-key strip (label 4), then straight to the fixed image
		// load.
		offGfx.setColor( 0x808080 );
		offGfx.fillRect( 0,0,Draw_FullWidth,Draw_FullHeight );
		SoftKeyName(4);
		Game_MainChapter = CHAPTER_LOADFIX;
		return;
	}


	//##### イメージロードシーケンス #####//

	public void ChapterLoadFix() {
		// Steps 0..2 load the player, map-chip and HUD images, calling each loader once per frame
		// until it reports Point >= 999; a timer of 28 or more restarts at step 0.
		if(Game_MainTimer >= 28 ){ 
			Game_MainTimer = 0;
			Game_SubTimer = 0;
		}
		switch( Game_MainTimer ) {
		case 0:
				LoadMyImage();
				Game_SubTimer++;
				if(Point >= 999) {
						Game_MainTimer++;
						Point = 0;
					}
				break;
		case 1:
			    	LoadMapChipImage();
					Game_SubTimer++;
					if(Point >= 999) {
							Game_MainTimer++;
				            Point = 0;
							}
					break;
		case 2:
			    	LoadEtcImage();
					Game_SubTimer++;
					if(Point >= 999) {
							Game_MainChapter = CHAPTER_INIT;
	                        Point = 0;
	                        Game_MainTimer = 0;
							}
					break;
		}
		FillRect( 0, 0, 0 );
		offGfx.setClip( Draw_Zero_X,Draw_Zero_Y,GAME_WIDTH,GAME_HEIGHT );
		// 38 is the total call count, 16 player images, 7 map chips and 15 HUD images at one call
		// each, so the pie reaches 100% on the last call.
		PieChartDraw( Game_SubTimer,40 - 2 );
		return;
	}





	//##### ストーリーシーケンス #####//

	public void ChapterStoryInit() {
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		Key_Pressed = 0;
		SoftKeyName(6);
		FillRect( 0,0,0 );
		// -1 - FLAG equals ~FLAG, so these lines clear the bit.
		Game_MainFlag &= (-1-GAME_KEYSTOP);
		Game_MainFlag &= (-1-GAME_WIPEOUT);
		Game_MainChapter = CHAPTER_STORY;
		return;
	}

	//##### ストーリーシーケンス #####//

	public void ChapterStory() {
		if( (Game_MainFlag & GAME_KEYSTOP) == 0 ) {
			if( (Key_Pressed & KEY_SELECT ) != 0 ) {
				Game_SubChapter = CHAPTER_SELECTINIT;
				Key_Pressed = 0;
				Game_MainFlag |= GAME_KEYSTOP;
				Game_MainFlag |= GAME_WIPEOUT;
			}
		}
		// At 248 frames the text has scrolled 496 px, bringing the last line (GAME_HEIGHT + 384)
		// to the top, and the wipe to pilot selection starts by itself.
		if(Game_MainTimer >= 248 ){ 
			Game_SubChapter = CHAPTER_SELECTINIT;
			Key_Pressed = 0;
			Game_MainFlag |= GAME_KEYSTOP;
			Game_MainFlag |= GAME_WIPEOUT;
		}

		Game_MainTimer++;
		Game_SubTimer = WipeOutMain( Game_SubTimer );
		offGfx.setClip( Draw_Zero_X,Draw_Zero_Y,GAME_WIDTH,GAME_HEIGHT );
		FillRect( 0,0,0 );

		// Text scrolls up 2 px per frame: each line sits at its fixed offset minus nFlow.
		int nFlow = Game_MainTimer<<1;
		
			offGfx.setColor(0x80FFFF);
			DrawString( "03.07.2307:",0,GAME_HEIGHT - nFlow);
			offGfx.setColor(0xFFFFFF);
			DrawString( "3rd Orbital",0,GAME_HEIGHT+16 - nFlow);
			DrawString( "Elevator,",0,GAME_HEIGHT+32 - nFlow);
			offGfx.setColor(0xFF00FF);
			DrawString( "Yggdrasil,is",0,GAME_HEIGHT+48 - nFlow);
			offGfx.setColor(0xFF4040);
			DrawString( "out of control",0,GAME_HEIGHT+64 - nFlow);
			offGfx.setColor(0x80FFFF);
			DrawString( "04.07.2307:",0,GAME_HEIGHT+40+56 - nFlow);
			offGfx.setColor(0xFFFFFF);
			DrawString( "Crisis Team ",0,GAME_HEIGHT+40+72 - nFlow);
			DrawString( "dispatched by",0,GAME_HEIGHT+40+88 - nFlow);
			DrawString( "administration",0,GAME_HEIGHT+40+104 - nFlow);
			offGfx.setColor(0x80FFFF);
			DrawString( "05.07.2307:",0,GAME_HEIGHT+104+72 - nFlow);
			offGfx.setColor(0xFFFFFF);
			DrawString( "All contact",0,GAME_HEIGHT+104+88 - nFlow);
			offGfx.setColor(0xFF4040);
			DrawString( "with Crisis",0,GAME_HEIGHT+104+104 - nFlow);
			DrawString( "Team is lost",0,GAME_HEIGHT+104+120 - nFlow);
			offGfx.setColor(0x80FFFF);
			DrawString( "07.07.2307:",0,GAME_HEIGHT+136+120 - nFlow);
			offGfx.setColor(0xFFFFFF);
			DrawString( "Administration",0,GAME_HEIGHT+136+136 - nFlow);
			DrawString( "decides to",0,GAME_HEIGHT+136+152 - nFlow);
			DrawString( "activate",0,GAME_HEIGHT+136+168 - nFlow);
			DrawString( "project M.A.",0,GAME_HEIGHT+136+184 - nFlow);
			offGfx.setColor(0x80FFFF);
			DrawString( "08.07.2307:",0,GAME_HEIGHT+168+184 - nFlow);
			offGfx.setColor(0xFFFFFF);
			DrawString( "Investigation",0,GAME_HEIGHT+168+200 - nFlow);
			DrawString( "by M.A. begins",0,GAME_HEIGHT+168+216 - nFlow);
			
			
		
		WipeOutDraw( Game_SubTimer );

		return;
	}

//===============
//	タイトル画面初期化処理
//===============

	
	public void ChapterInit(){
	
		Game_MainChapter	=	0;
		Game_SubChapter		=	0;
		Game_MainTimer		=	0;
		Game_SubTimer		=	0;
		Game_Stage			=	0;
		Key_Pressed					=	0;
		FillRect( 0, 0, 0x000000 );

		Game_MainFlag	&=	~GAME_KEYSTOP;
		Game_MainFlag	&=	~GAME_WIPEOUT;
		
		//		画像データ関連初期化・ロード
		Img_Enemy		=	null;
		Img_EnemyShot	=	null;
		Img_Exp			=	null;
		Img_Title		=	null;

		// The stage images were dropped just above so their memory can be reclaimed before the
		// title image loads; they are reloaded per stage in ChapterLoadImage.
		try	{
			Img_Title			=	Image.createImage( "/T.png" );
		} catch (Exception e) {
		}

		SoftKeyName( 5 );
		// Chapter 2 is also the value ChapterMenuInit checks through nOld_Chapter.
		Game_MainChapter	=	CHAPTER_TITLE;
	}


//	======================
//	タイトル画面
//	======================

	public void ChapterTitle()	{
		TitleKeyIO();
		TitleMain();
		TitleDraw();
	}

//	=====================
	public void TitleKeyIO(){
		// Key_Pressed is copied and cleared at once, so presses made while GAME_KEYSTOP is set are
		// discarded rather than kept for later.
		int	tKey	=	Key_Pressed;
		Key_Pressed	=	0x00;

		//	キー入力の初期判定
		if ( ( Game_MainFlag & GAME_KEYSTOP ) == 0 )	{

//		タイトル
			if ((	tKey & KEY_SELECT	)	!= 0 ) {
			
				//	メニューへ
				nOld_Chapter	=	Game_MainChapter;
				Game_SubChapter	=	CHAPTER_MENUINIT;

				Game_MainFlag	|=	GAME_KEYSTOP;	//	キー入力禁止
				Game_MainFlag	|=	GAME_WIPEOUT;	// 次のパートへ
				
			} else if ((	tKey & KEY_SOFT1	)	!= 0 )	{

				Game_MainFlag	|=	GAME_KEYSTOP;	//	キー入力禁止
				// Exit skips the wipe; update ends the application on the next frame.
				Game_MainChapter	=	CHAPTER_END;

			}
		}
	}
//	=====================
	public void TitleMain(){
		Game_MainTimer++;
		// Wrapping to 32 rather than 0 keeps the timer past 14, so the opening curtain is not
		// replayed; 1024 and 32 have the same bits 1..3, so the scan line does not jump.
		if ( Game_MainTimer - 1024 >= 0 )	Game_MainTimer	=	32;

//		ワイプアウト
		Game_SubTimer	=	WipeOutMain( Game_SubTimer );

	}
//	=====================
	public void TitleDraw(){
		FillRect( 0, 0, 0x000000 );

		//-------------------------

//		タイトル画面を描画する
		offGfx.setClip( Draw_Zero_X, Draw_Zero_Y, 112, 112	);

//		タイトル
		offGfx.drawImage(	Img_Title, Draw_Zero_X, 11 + Draw_Zero_Y, 0	);


//		カーソル描画
		offGfx.setColor(	0x00, 0xC8, 0x20	);	//	緑に
		// The scan line sits 94 px down and steps 1 px every 2 frames through 8 positions before
		// jumping back.
		offGfx.drawLine( Draw_Zero_X, ( 94 + ( ( Game_MainTimer >> 1 ) & 0x07 ))	+ Draw_Zero_Y, 112 + Draw_Zero_X,( 94 + ( ( Game_MainTimer >> 1 ) & 0x07 ))	+ Draw_Zero_Y );	//	光線


//		画面開く演出
		if ( Game_MainTimer - 14 < 0	)	{
			// Opening curtain: for the first 14 frames two black halves shrink 4 px per frame each
			// from 56 px, uncovering the title from the centre out.
			offGfx.setColor(	0x00, 0x00, 0x00	);	//	隠すため
			offGfx.fillRect( Draw_Zero_X, Draw_Zero_Y, ( 56 - ( Game_MainTimer << 2 )),112 );	//左半面を隠すため
			offGfx.fillRect( ( 56 + ( Game_MainTimer << 2 )) + Draw_Zero_X, Draw_Zero_Y, ( 56 - ( Game_MainTimer << 2 )),112 );	//右半面を隠すため
		}

//		ワイプアウト
		WipeOutDraw( Game_SubTimer );

		//-------------------------
	}
//===============
//	Mainメニュー画面初期化処理
//===============
	
	public void ChapterMenuInit(){
	
		nCursor[0]	=	0;
		nCursor[1]	=	0;
		nMenu[0]		=	0;
		nMenu[1]		=	0;
		nMenuCount	=	0;
	
		// nOld_Chapter tells where the menu was opened from: from the title the right soft key is
		// blank (label 0), otherwise it reads Back (label 3).
		if ( nOld_Chapter == CHAPTER_TITLE )	{
			SoftKeyName( 0 );
		} else {
			SoftKeyName( 3 );
		}

		Game_MainChapter	=	CHAPTER_MENU;
	}


//	======================
//	Mainメニュー画面
//	======================

	public void	ChapterMenu(	)	{
		// Main-menu row to page: New Game or Title and Exit keep page 0 because their chapter
		// change does the work; Help goes to 1, About to 2, Option to 3.
		int[]	Menu_Cursor2Menu						=	{ 0, 1, 0, 2, 3			};	//カーソルの位置と、nMenuをリンク

		// [Set][row] chapter entered on Select: row 0 starts the story from the title or returns
		// to the title in game, and row 2 ends the application.
		byte[][]	Menu_Cursor2Chapter					=	{
															{ CHAPTER_STORYINIT, CHAPTER_MENU, CHAPTER_END, CHAPTER_MENU, CHAPTER_MENU	},
															{ CHAPTER_INIT, CHAPTER_MENU, CHAPTER_END, CHAPTER_MENU, CHAPTER_MENU	},
														};	//カーソルの位置と、ChapterをLink

		// [Set][page] chapter for the right soft key: on page 0 in game it returns to
		// nOld_Chapter, resuming the stage with its state intact; otherwise it stays in the menu
		// and the page is reset to 0.
		byte[][]	Menu_Menu2Chapter					=	{
															{ CHAPTER_MENU, CHAPTER_MENU, CHAPTER_MENU, CHAPTER_MENU		},
															{ (byte)nOld_Chapter, CHAPTER_MENU, CHAPTER_MENU, CHAPTER_MENU	},
														};	//メニューと、ChapterをLink

		String[][]	Item							=	{
															{"New Game", "Help", "Exit", "About", "Option"	},
															{"Title", "Help", "Exit", "About", "Option"	},
														};	//メニューアイテム名

		String[]	Item_Back						=	{
															"Off", "On"	};	//バックライト表示

		String[][]	Help							=	{
															{
																(" While jumping,"),
																("press the 2"),
																("key again to"),
																("jump higher.")
															},
															{
																(" Press RIGHT"),
																("/6 key to"),
																("move right"),
																(" Press LEFT"),
																("/4 key to"),
																("move left")
														
															},
															{
																(" Press UP/"),
																("2 key to"),
																("jump"),
																(" Press DOWN/"),
																("8 key to"),
																("jump down")
														
															},
															{
																(" Press the"),
																("5 key to"),
																("shoot"),
																(" No key"),
																("pressed:"),
																("guard")
														
															},
														};	//　ヒント
	
		int[]	Help_LineCount							=	{
															4, 6, 6, 6
														};	//各ヒントの行数

		// [0][Set][new page] gives the labels after Select and [1][Set][page] those after the soft
		// key; values are rows of SoftKeyName's table, e.g. 7 gives Select and Menu on the
		// backlight page, 2 a blank and Menu back in the game.
		int[][][]	Menu_Menu2Softkey			=	{
															{
																//メインメニュー
																{	4, 1, 2,7	},
																{	4, 1, 2,7	},
															},
															{
																//選択肢別SoftKey
																{	0, 0, 0,0	},
																{	2, 3, 3,3	},
															}
														};	//カーソルの位置と、SoftKeyをLink
		int	i	;
		int	Set	;
		// Keys are taken once per frame and cleared, as in the other menus.
		int	tKey	=	Key_Pressed;
		Key_Pressed	=	0x00;


		// Set 0 is the menu opened from the title and 1 the in-game menu; it picks rows of the
		// tables above.
		if ( nOld_Chapter == CHAPTER_TITLE )
			Set	=	0;
		else
			Set	=	1;

//		キー入力＆メニュー項目移動
		if ((	tKey & KEY_UP	)	!= 0 )	{
//			上移動
			nCursor[nMenu[0]]--;
			// Up and down wrap through rows 0..4.
			if ( nCursor[nMenu[0]] < 0 )
				nCursor[nMenu[0]]		=	4;
		} else if ((	tKey & KEY_DOWN	)	!= 0 )	{
//			下移動
			nCursor[nMenu[0]]++;
			if ( nCursor[nMenu[0]] > 4 )
				nCursor[nMenu[0]]		=	0;
		} else
			if ((	tKey & KEY_SOFT1	)	!= 0 )	{
//			選択の項目に当てた機能を移動する
				Game_MainChapter	=	Menu_Menu2Chapter[Set][nMenu[0]];

				//	SoftKeyの名前
				SoftKeyName( Menu_Menu2Softkey[1][Set][nMenu[0]]	);

				//	初期化
				nMenu[0]	=	0;
				nMenu[1]	=	0;
				return;

			} else
		if ((	tKey & KEY_SELECT	)	!= 0 )	{

//			選択の項目に当てた機能を転入する
			if ( nMenu[0] == 3 )	{
//				バックライト設定
				Game_MainFlag	^=	GAME_BACKLIGHT;
				// On the backlight page Select flips GAME_BACKLIGHT and sets the light to match;
				// the page is then recomputed from nCursor[0], which still points at Option, so it
				// stays 3.
				if (( Game_MainFlag & GAME_BACKLIGHT ) != 0 )	{
					DeviceControl.setLights( 0, 100 );
				} else {
					DeviceControl.setLights( 0, 0 );
				}
			}

			// The page comes from the main-menu row, and nMenu[1] advances on every Select, so
			// each Select on the help page shows the next tip.
			nMenu[0]	=	Menu_Cursor2Menu[nCursor[0]];
			nMenu[1]++;
			if ( nMenu[1] > 3 )	nMenu[1]	=	0;

			//	メニューの遷移
			Game_MainChapter	=	Menu_Cursor2Chapter[Set][nCursor[0]];

			//	SoftKeyの名前
			SoftKeyName( Menu_Menu2Softkey[0][Set][nMenu[0]]	);
			return;
		}


//		描画

		nMenuCount--;
		nMenuCount	&=	0x7;
        offGfx.setClip( Draw_Zero_X, Draw_Zero_Y, 112, 112);
		offGfx.setColor( 0x00, 0x00, 0x80 );
		offGfx.fillRect( Draw_Zero_X, Draw_Zero_Y, 112, 112 );
	
		switch( nMenu[0])	{
	
//-------------------------
	case	0:		//	メインメニュー
		offGfx.setColor( (nMenuCount * 0x12), (nMenuCount * 0x12), (nMenuCount * 0x12) + 0x80 );
		offGfx.fillRect( Draw_Zero_X, 24 + (nCursor[0] * 16) + Draw_Zero_Y, 112, 16 );

        for ( i = 0; i < 5; i++ )      {
			if ( i == nCursor[0])
			    offGfx.setColor( 0xFF, 0xFF, 0xFF );
			else
				offGfx.setColor( 0x80, 0x80, 0x80 );

            offGfx.drawString(	Item[Set][i], ( 112 - FontC.stringWidth( Item[Set][i] ) ) / 2 + Draw_Zero_X, 24 + (i * 16) + Draw_Zero_Y, 0 );
        }
		break;
//-------------------------
	case	1:		//	ヒント
	        offGfx.setColor( 0xFF, 0xFF, 0xFF );

        for ( i = 0; i < Help_LineCount[nMenu[1]] ; i++ )      {
            offGfx.drawString(	Help[nMenu[1]][i], Draw_Zero_X, Draw_Zero_Y + (16 * i), 0 );
		}

        // The page number shown is ((nMenu[1] - 1) & 3) + 1, so tip 1 shows 1/4 and tip 0, reached
        // after tip 3, shows 4/4.
        offGfx.drawString( String.valueOf( (( ( nMenu[1] - 1 ) & 0x3 ) + 1 ) ) + "/4" , 112 - FontC.stringWidth( String.valueOf( (( ( nMenu[1] - 1 ) & 0x3 ) + 1 ) ) + "/4" ) + Draw_Zero_X,112 - FontC.getHeight() + Draw_Zero_Y, 0 );

		break;
//-------------------------
	case	2:		//	クレジット
		offGfx.setColor( 0xFF, 0xFF, 0xFF );
        offGfx.drawString(	"MetalAndroid", (112 - FontC.stringWidth("MetalAndroid")) / 2 + Draw_Zero_X, 16 + Draw_Zero_Y, 0 );
        offGfx.drawString(	"Ver 1.0.0", (112 - FontC.stringWidth("Ver 1.0.0")) / 2 + Draw_Zero_X, 32 + Draw_Zero_Y, 0 );
        offGfx.drawString(	"DigitalZero", (112 - FontC.stringWidth("DigitalZero")) / 2 + Draw_Zero_X, 48 + Draw_Zero_Y, 0 );
		break;
//-------------------------
	case	3:		//	バックライト設定
		offGfx.setColor( 0xFF, 0xFF, 0xFF );
        offGfx.drawString(	"Backlight",( 112 - FontC.stringWidth("Backlight")) / 2 + Draw_Zero_X, 16 + Draw_Zero_Y, 0 );
		if (( Game_MainFlag & GAME_BACKLIGHT ) != 0 )
	        offGfx.drawString(	Item_Back[1],( 112 - FontC.stringWidth(Item_Back[1])) / 2 + Draw_Zero_X, 32 + Draw_Zero_Y, 0 );
		else
	        offGfx.drawString(	Item_Back[0],( 112 - FontC.stringWidth(Item_Back[0])) / 2 + Draw_Zero_X, 32 + Draw_Zero_Y, 0 );
		break;
//-------------------------
	}

	}

//===============
//	ChapterSelect画面初期化処理
//===============
	
	public void ChapterSelectInit(){
	
		Game_MainFlag		&=	~GAME_KEYSTOP;
		Game_MainFlag		&=	~GAME_WIPEOUT;

		Game_MainTimer		=	0;
		Game_SubTimer		=	0;
		FillRect( 0, 0, 0x000000 );
		Key_Pressed					=	0;

		// The title image is released once selection starts.
		Img_Title			=	null;
	
		SoftKeyName( 0 );
		Game_MainChapter	=	CHAPTER_SELECT;
	}


//	======================
//	ChapterSelect画面
//	======================

	public void	ChapterSelect(	)	{
		SelectKeyIO();
		SelectMain();
		SelectDraw();
	}

	public void SelectKeyIO(){
		int	tKey	=	Key_Pressed;
		Key_Pressed	=	0x00;

		//	キー入力の初期判定
		if ( ( Game_MainFlag & GAME_KEYSTOP ) == 0 )	{

			// 0x208006 is KEY_UP | KEY_DOWN; either toggles the pilot between 0 and 1.
			if ((	tKey & 0x208006	)	!= 0 )	{
//			パイロット選択

				My_Weapon	++;
				My_Weapon	&=	0x01;

			} else if ((	tKey & KEY_SELECT	)	!= 0 )	{

//			ゲームスタートへ
				Game_SubChapter	=	CHAPTER_LOADIMAGEINIT;
				Game_MainFlag	|=	GAME_KEYSTOP;	//	キー入力禁止
				Game_MainFlag	|=	GAME_WIPEOUT;	// 次のパートへ
			}
		}
	}

	public void SelectMain(	)	{
		Game_MainTimer++;
		// The frame counter wraps at 32 and drives the lattice scroll and the 8-frame cursor fade.
		Game_MainTimer	&=	0x1F;
		Game_SubTimer	=	WipeOutMain( Game_SubTimer );
	}

	public void SelectDraw(){
		String[][]	Item	=	{	// パイロット説明
									{
										("High Power"),
										("3Way Shots"),
									},
								};
		FillRect( 0, 0, 0x000000 );
		//-------------------------
		//		選択画面を描画する
		offGfx.setClip( Draw_Zero_X, Draw_Zero_Y, 112, 112	);

		//		背景パターン
		LatticeDraw( Game_MainTimer, 0, 96, 0 );

		// The cursor colour fades from orange to black over 8 frames. Its bar sits at x = 35 *
		// ((My_Weapon + 1) & 1), y = 35 + 39 * My_Weapon, so pilot 0's is at (35, 35) and pilot
		// 1's at (0, 74), beside each description.
		offGfx.setColor(	0x24 * ( 7 - ( Game_MainTimer & 7 )), 0x12 * (7 - (Game_MainTimer & 7)),0x00	);

		//		カーソル
		offGfx.fillRect( 0 + 35 * (	My_Weapon + 1 & 1 ) + Draw_Zero_X, 35 + 39 * My_Weapon + Draw_Zero_Y, 77,8	);

		//		タイトル描画
		offGfx.setColor(	0xFF, 0xFF, 0xFF	);

		//		文字表示
		DrawString( "Select Pilot",0, 0 );

		//		パイロット1
		offGfx.drawImage(	Img_Pilot[0],Draw_Zero_X, 24 + Draw_Zero_Y, 0	);

		offGfx.setColor(	0x80, 0x80, 0xFF	);	//青に

		//		説明
		DrawString( Item[0][0],  35, 27 );

		//		パイロット2
		offGfx.drawImage(	Img_Pilot[1],77 + Draw_Zero_X, 63 + Draw_Zero_Y, 0	);

		offGfx.setColor(	0xFF, 0x80, 0x80	);	//赤に

		//		説明
		DrawString( Item[0][1], 0, 66 );

	//		ワイプアウト
		WipeOutDraw( Game_SubTimer );

	//-------------------------

	}

//===============
//	Loadingのセット
//===============

	public void ChapterLoadImageInit(	)	{
	
		// Only the wipe flag is cleared; GAME_KEYSTOP stays set from the screen that started the
		// load until ChapterTargetInit.
		Game_MainFlag	&=	~GAME_WIPEOUT;

		Game_MainTimer	=	0;
		Game_SubTimer	=	0;
		SoftKeyName( 4 );

		FillRect( 0, 0, 0x000000 );
		Game_MainChapter	=	CHAPTER_LOADIMAGE;
	}

//===============
//	Loading処理
//===============

	public void ChapterLoadImage(){
	
		//	ステージ別のパイチャート全体値
		int[]	LoadStepCount	=	{ 28, 28, 28, 14, 24, 27 };
		// Game_MainTimer is the loading step, and LoadStepCount is the number of calls each stage
		// makes so the pie ends at 100%; stage 0 is 1 + 15 enemy images + 5 explosions + 1 + 4
		// shots + 1 + 1 = 28.
		switch( Game_MainTimer )	{
			
//-------------------------
		case 0:		//	各メモリ確保

			// The previous stage's images become collectable before the new arrays are made.
			Img_Enemy		=	null;
			Img_EnemyShot	=	null;
			Img_Exp			=	null;
			Img_Back		=	null;

			// Array shapes must match what the loaders and drawers index: the bosses of stages 3
			// and 5 use one enemy image, stage 5 needs 16 shot slots for its boss shots, and
			// stages 4 and 5 need 9 explosion images.
			switch( Game_Stage )	{

			case 	3:
				Img_Enemy		=	new Image	[1][1];
				Img_EnemyShot	=	new Image	[5];
				Img_Exp			=	new Image	[5];
				break;
	
			case 	4:	
				Img_Enemy		=	new Image	[2][4];
				Img_EnemyShot	=	new Image	[5];
				Img_Exp			=	new Image	[9];
				break;
	
			case 	5:	
				Img_Enemy		=	new Image	[1][1];
				Img_EnemyShot	=	new Image	[16];
				Img_Exp			=	new Image	[9];
				break;

			default:
				Img_Enemy		=	new Image	[2][10];
				Img_EnemyShot	=	new Image	[5];
				Img_Exp			=	new Image	[5];
				break;
			}

			// gc runs after the old stage's images are released; GameInitStage then loads the map
			// files in this same frame.
			Run.gc();
			//			敵ステージ設定
			GameInitStage( Game_Stage );

			Game_MainTimer++;
			Game_SubTimer++;
			break;

//-------------------------
		case 1:		//	敵画像読み込み

			//---------------------
			switch( Game_Stage )	{

			case 		3:
				// The boss image loads in this one call, so Point is forced to 999 to end the
				// step.
				LoadBossImage(1);
				Point	=	999;

				break;

			case 		4:
				LoadEnemy01Image();
				break;
	
			case 		5:
				LoadBossImage(0);
				Point	=	999;

				break;

			default:
				LoadEnemy00Image();
				break;
			}
			Game_SubTimer++;
			if ( Point >= 999 )	{
				Game_MainTimer++;
				Point	=	0;
			}
			break;

//-------------------------
		case 2:		//	爆発画像読み込み
			LoadExp0Image();
			Game_SubTimer++;
			if ( Point >= 999 )	{
				Game_MainTimer++;
				Point	=	0;
			}
			break;

//-------------------------
		case 3:		//	爆発画像読み込み＆補完
			switch( Game_Stage )	{

			case 		4:	
				LoadExp1Image();
				break;
	
			case 		5:	
				LoadExp1Image();
				break;

			default:
				// Stages without the second explosion set skip the step in one call.
				Point	=	999;
				break;

			}
			Game_SubTimer++;
			if ( Point >= 999 )	{
				Game_MainTimer++;
				Point	=	0;
			}
			break;

//-------------------------
		case 4:
			LoadEnemyShotImage();
			Game_SubTimer++;
			if ( Point >= 999 )	{
				Game_MainTimer++;
				Point	=	0;
			}
			break;

//-------------------------
		case 5:	//	敵タマ画像の補間

			switch( Game_Stage )	{

			case 		3:	
				// Stage 3 draws shot GType 4 with an explosion frame instead of a loaded shot
				// image.
				Img_EnemyShot[3]	=	Img_Exp[2];
				Point	=	999;
				break;

			case 		5:	
				LoadBossShotImage();
				break;

			default:
				Point	=	999;
				break;
			}

			Game_SubTimer++;
			if ( Point >= 999 )	{
				Game_MainTimer++;
				Point	=	0;
			}
			break;

//-------------------------
		case 6:		//	背景画像読み込み

			switch( Game_Stage )	{
			case 		0:
				LoadBackImage( 1 );
				break;
	
			case 		2:
			case 		3:
			case 		4:
				LoadBackImage( 0 );
				break;
	
			case 		5:
				LoadBackImage( 2 );
				break;
			}

			Game_SubTimer++;

			// Background loading is a single step, so the chapter ends here for every stage; stage
			// 1 loads no background image because GameDraw tiles Map_Back_G instead.
			Game_MainChapter	=	CHAPTER_TARGETINIT;	//	ロード完了
			Point	=	0;
			Game_MainTimer	=	0;
			Run.gc();

			break;

		}

        //-------------------------
		FillRect( 0, 0, 0x000000 );

        //	パイチャートで読み込みの進行を表す
        offGfx.setClip( Draw_Zero_X, Draw_Zero_Y, 112, 112	);
		PieChartDraw( Game_SubTimer, LoadStepCount[Game_Stage]  );

       //-------------------------

	}

//===============
//	Target画面初期化処理
//===============

	public void ChapterTargetInit(	)	{
	
		Game_MainFlag	&=	~GAME_KEYSTOP;	//	画面演出
		Game_MainFlag	&=	~GAME_WIPEOUT;

		Game_MainTimer		=	0;
		Game_SubTimer		=	0;
		SoftKeyName( 6 );
	
		FillRect( 0, 0, 0x000000 );
		// Stale presses are dropped before the target screen starts reading keys.
		Key_Pressed					=	0;

		Game_MainChapter	=	CHAPTER_TARGET;
	}

//	======================
//	Target画面
//	======================

	public void	ChapterTarget(	){
			TargetKeyIO();
			TargetMain();
			TargetDraw();
	}

	public void TargetKeyIO(){
		//	キー入力の初期判定
		if ( ( Game_MainFlag & GAME_KEYSTOP ) == 0 )	{
			// Unlike the other KeyIO methods, Key_Pressed is cleared only when a matching key is taken.
			// Other bits stay set until ChapterGameInit clears Key_Pressed.
			if (( Key_Pressed & 0x44440 ) != 0 )	{
				Game_SubChapter	=	CHAPTER_GAMEINIT;

				Key_Pressed	=	0x00;

				Game_MainFlag	|=	GAME_KEYSTOP;	//	キー入力禁止
				Game_MainFlag	|=	GAME_WIPEOUT;	// 次のパートへ
			}
		}
	}

	public void TargetMain(){
		Game_MainTimer++;
		Game_MainTimer	&=	0x1F;
		Game_SubTimer	=	WipeOutMain( Game_SubTimer );
	}

	public void TargetDraw(){
		String[][]	Text	=	{
									{

										"Destroy wall,",
										"Annihilate",
										"Open locks in",
										"Destroy ",
										"Clear out enemies",
										"Destroy the"
									},
									{
										"enter building",
										"all enemies",
										"the 4 corners",
										"the Guardian",
										"in airlock",
										"Mother Alien"
									},
								};

		FillRect( 0, 0, 0x000000 );
		//-------------------------
		//	ステージ目標画面を描画する
		offGfx.setClip( Draw_Zero_X, Draw_Zero_Y, 112, 112	);

		//	背景
		LatticeDraw( Game_MainTimer, 0, 128, 0 );

		//	タイトル
		offGfx.setColor(	0xFF, 0xFF, 0xFF	);

		//	文字表示
		DrawString( ( "Stage " + (Game_Stage + 1 )), 0, 0 );
		DrawString( ( "Target" ), 0, 16 );

		//	目標
		DrawString( Text[0][Game_Stage],0, 64 );
		// Both rows of Text are indexed by Game_Stage, so each needs six entries.
		DrawString( Text[1][Game_Stage],0, 80 );

		// The pictures use enemy frames already loaded for the stage, e.g. Img_Enemy[0][0] is the
		// boss image on stage 3.
		switch( Game_Stage )	{

		case 0:
			offGfx.drawImage(	Img_Enemy[0][1],
					48 + Draw_Zero_X, 16 + Draw_Zero_Y,						//	描画位置セット
					0 );
			break;

		case 1:
			DrawString( ( "No Data" ),16, 32 );
			break;

		case 2:
			offGfx.drawImage(	Img_Enemy[0][3],
					48 + Draw_Zero_X, 16 + Draw_Zero_Y,						//	描画位置セット
					0 );

			DrawString( ( "×4" ),80,32 );
			break;

		case 3:
			offGfx.drawImage(	Img_Enemy[0][0],
					48 + Draw_Zero_X, 16 + Draw_Zero_Y,						//	描画位置セット
					0 );
			break;

		case 4:
		case 5:
			DrawString( ( "Unknown" ),16, 32 );
			break;
		}



//		ワイプアウト
		WipeOutDraw( Game_SubTimer );

	//-------------------------
	}

//===============
//	各State初期化
//===============
	
	public void ChapterGameInit(){

		// Start positions in pixels, shifted into 16.16 below; Stg_St is the starting clock,
		// displayed divided by 10, so 2800 shows 280.
		final	int[]	Stg_SX	=	{	48,	96,	32,	32,	944,	48	};	//	初期自機X座標
		final	int[]	Stg_SY	=	{	832,	960,	320,	192,	448,	320	};	//	初期自機Y座標
		final	int[]	Stg_St	=	{	2800,	1300,	4200,	1500,	2300,	1800	};	//	タイマー初期値
		// Stage 5's boss keeps many shots alive at once, hence 64 slots.
		byte[]	Max_EnemyShot	=	{	32,	32,	32,		32,	32,	64	};	//	敵ショットの最大数

		Game_MainFlag	&=	~GAME_KEYSTOP;
		Game_MainFlag	&=	~GAME_WIPEOUT;

		Game_MainTimer		=	Stg_St[Game_Stage  ];
		Game_SubTimer		=	0;
		My_X				=	Stg_SX[Game_Stage	] << 16;
		My_Y				=	Stg_SY[Game_Stage	] << 16;

		My_XSpeed			=	0;
		My_YSpeed			=	0;


		// Stage 4 starts the player facing left (bit 0), at x 944 near the right end of its
		// 1024-px map.
		switch( Game_Stage - 4 )	{

		case 0:
			My_ActFlag		=	1;

			break;
		default:
			My_ActFlag		=	0;
			break;
		}

		My_AP				=	128;
		My_GType			=	0;
		My_AnimeCount		=	0;
		My_AttackCount		=	0;
		My_DCount			=	0;
		My_WSpeed			=	( 256 << 10 );
		// 0x800 marks the flame and every shot and explosion slot as free.
		MyBurst_Flag		=	0x800;
		int	i;
		for ( i = 7; i >= 0; i-- )
			MyShot_Flag[i]	=	0x800;

		//------------------

		EnemyShot_Max		=	Max_EnemyShot[Game_Stage];

		//	各メモリ確保
		EnemyShot_X			=	null;
		EnemyShot_Y			=	null;
		EnemyShot_XSpeed	=	null;
		EnemyShot_YSpeed	=	null;
		EnemyShot_Width		=	null;
		EnemyShot_Height	=	null;
		EnemyShot_HitWidth	=	null;
		EnemyShot_HitHeight	=	null;
		EnemyShot_Attack	=	null;
		EnemyShot_Flag		=	null;
		EnemyShot_Count		=	null;
		EnemyShot_GType	=	null;


		EnemyShot_X			=	new int 	[	EnemyShot_Max	];
		EnemyShot_Y			=	new int 	[	EnemyShot_Max	];
		EnemyShot_XSpeed	=	new int 	[	EnemyShot_Max	];
		EnemyShot_YSpeed	=	new int 	[	EnemyShot_Max	];
		EnemyShot_Width		=	new byte	[	EnemyShot_Max	];
		EnemyShot_Height	=	new byte	[	EnemyShot_Max	];
		EnemyShot_HitWidth	=	new byte	[	EnemyShot_Max	];
		EnemyShot_HitHeight	=	new byte	[	EnemyShot_Max	];
		EnemyShot_Attack	=	new byte	[	EnemyShot_Max	];
		EnemyShot_Flag		=	new int 	[	EnemyShot_Max	];
		EnemyShot_Count		=	new int 	[	EnemyShot_Max	];
		EnemyShot_GType		=	new int 	[	EnemyShot_Max	];

		for ( i = EnemyShot_Max - 1; i >= 0; i-- )	{
			EnemyShot_Flag[i]		=	0x800;
		}

		for ( i = 31; i >= 0; i-- )	{
			Exp_Flag[i]		=	0x800;
		}
		
		// Puts the camera at its rest point: 128 << 13 is 16 px and 320 << 13 is 40 px in 16.16,
		// matching GameMainCamera's target when facing right.
		Camera_X	=	My_X - ( 128 << 13 );
		Camera_Y	=	My_Y - ( 320 << 13 );
		
		GameInitStageEnemy( Game_Stage );

		Key_Pressed	=	0x000000;	//	誤入力帳消し

  		FillRect( 0, 0, 0x000000 );

		SoftKeyName( 2 );
		Game_MainChapter	=	CHAPTER_MAINGAME;
	}

	public void GameInitStage(int nStage){
		// Per-stage map sizes, data files and clear condition
		int[] nMapWidth = {62, 16, 64, 24, 64, 14};
		int[] nMapHeight = {56, 64, 64, 16, 32, 24};
		// Graphic maps are half the tile map in each direction because a graphic cell is 32 px,
		// two 16-px tiles.
		int[] nGraWidth = {31, 8, 32, 12, 32, 7};
		int[] nGraHeight = {28, 32, 32, 8, 16, 12};
		int[] nClearCond = {0, 21, 3, 0, 27, 0};
		String[] sMapFile = {"MD00.dat", "MD01.dat", "MD02.dat", "MD03.dat", "MD04.dat", "MD05.dat"};
		String[] sGraFile = {"MDG00.dat", "MDG01.dat", "MDG02.dat", "MDG03.dat", "MDG04.dat", "MDG05.dat"};
		int i, j, nWidth, nHeight, nRead;
		byte[] tempBuf;

		nWidth = nMapWidth[nStage];
		nHeight = nMapHeight[nStage];
		Map_Front = null;
		Map_Front_G = null;
		Run.gc();	
			
		nRead = nWidth * nHeight;
		Map_Front = new byte[nHeight][nWidth];
		Map_Front_G = new byte[nGraHeight[nStage]][nGraWidth[nStage]];
		tempBuf = new byte[nRead];
		
		try {
			InputStream tmpIs = this.getClass().getResourceAsStream(sMapFile[nStage]);
			tmpIs.skip(0);
			new DataInputStream(tmpIs).readFully(tempBuf);
			tmpIs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(i = 0; i < nHeight; i++){
			for(j = 0; j < nWidth; j++){
				Map_Front[i][j] = tempBuf[i * nWidth + j];
			}
		}
		
		tempBuf = null;
		Run.gc();
		
		nRead = nGraWidth[nStage] * nGraHeight[nStage];
		tempBuf = new byte[nRead];
		try {
			InputStream tmpIs = this.getClass().getResourceAsStream(sGraFile[nStage]);
			tmpIs.skip(0);
			new DataInputStream(tmpIs).readFully(tempBuf);
			tmpIs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(i = 0; i < nGraHeight[nStage]; i++){
			for(j = 0; j < nGraWidth[nStage]; j++){
				Map_Front_G[i][j] = tempBuf[i * nGraWidth[nStage] + j];
			}
		}
		
		tempBuf = null;
		Run.gc();
		
		if(nStage - 1 == 0){
			
			tempBuf = new byte[8 * 4];
			
			try {
				InputStream tmpIs = this.getClass().getResourceAsStream("MDG012.dat");
				tmpIs.skip(0);
				new DataInputStream(tmpIs).readFully(tempBuf);
				tmpIs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			for(i = 0; i < 4; i++){
				for(j = 0; j < 8; j++){
					Map_Back_G[i][j] = tempBuf[i * 8 + j];
				}
			}
			
			tempBuf = null;
			Run.gc();
		}
		
		Map_Width = nWidth;
		Map_Height = nHeight;
		Map_GraWidth = nGraWidth[nStage];
		Map_GraHeight = nGraHeight[nStage];
		Game_ClearCond = nClearCond[nStage];
	}

	public void GameInitStageEnemy(int nStage){
		// Per-stage enemy count, start positions (pixels) and enemy types
		int[] nEnemyMax = {24, 22, 29, 1, 28, 1};
		int[][] nEnemySetX = {{960, 192, 384, 544, 576, 576, 576, 688, 832, 848, 848, 832, 784, 832, 784, 832, 784, 768, 640,
				720, 768, 848, 800, 736},
				{64, 160, 112, 64, 160, 112, 64, 160, 112, 64, 160, 112, 64, 112, 160, 64, 112, 64, 160, 64, 112, 160},
				{32, 736, 448, 672, 256, 256, 400, 320, 384, 256, 384, 320, 384, 128, 384, 128, 272, 128, 256, 256, 496,
				496, 112, 640, 896, 896, 768, 768, 640}, {176},
				{768, 704, 704, 740, 832, 384, 256, 80, 128, 64, 448, 432, 448, 480, 496, 432, 448, 480, 496, 944, 944,
				944, 784, 816, 816, 848, 880, 848, 880, 912, 944, 976}, {176}};
		int[][] nEnemySetY = {{128, 784, 768, 800, 800, 736, 688, 640, 848, 688, 624, 528, 528, 464, 464, 400, 400, 560, 320,
				320, 320, 320, 144, 128},
				{840, 780, 700, 650, 620, 550, 440, 380, 380, 300, 300, 250, 220, 200, 160, 160, 160, 100, 100, 64, 64,
				32},
				{96, 64, 896, 864, 960, 944, 944, 896, 896, 848, 848, 784, 720, 720, 656, 304, 304, 160, 64, 32, 272,
				80, 48, 128, 256, 512, 496, 960, 800}, {176},
				{384, 448, 384, 410, 304, 448, 336, 336, 448, 288, 192, 160, 144, 160, 144, 48, 32, 48, 32, 192, 144,
				80, 176, 208, 128, 160, 192, 64, 96, 128, 160, 192}, {232}};
		int[][] nEnemyType = {{0, 1, 1, 1, 4, 4, 1, 4, 2, 1, 1, 5, 6, 5, 6, 5, 6, 7, 5, 6, 5, 6, 7, 2},
				{1, 1, 1, 1, 1, 2, 7, 1, 2, 1, 7, 1, 1, 1, 1, 1, 2, 7, 7, 1, 1, 1},
				{8, 8, 8, 8, 7, 5, 6, 4, 4, 7, 1, 1, 7, 1, 1, 1, 6, 4, 7, 4, 6, 6, 6, 2, 2, 2, 1, 7, 1}, {9},
				{10, 10, 10, 10, 10, 11, 11, 11, 10, 10, 11, 10, 10, 10, 10, 10, 10, 10, 10, 11, 11, 11, 10, 10, 10, 10,
				10, 10}, {12}};
		Enemy_Max = nEnemyMax[nStage];
		
		Enemy_X = null;
		Enemy_Y = null;
		Enemy_HitWidth = null;
		Enemy_HitHeight = null;
		Enemy_Speed = null;
		Enemy_XSpeed = null;
		Enemy_YSpeed = null;
		Enemy_Flag = null;
		Enemy_AP = null;
		Enemy_GType = null;
		Enemy_AnimeCount = null;
		Enemy_AttackCount = null; 
		Enemy_AttackType = null;
		Enemy_MoveType = null;
		
		Run.gc();
		
		Enemy_X = new int[Enemy_Max];
		Enemy_Y = new int[Enemy_Max];
		Enemy_HitWidth = new int[Enemy_Max];
		Enemy_HitHeight = new int[Enemy_Max];
		Enemy_Speed = new int[Enemy_Max];
		Enemy_XSpeed = new int[Enemy_Max];
		Enemy_YSpeed = new int[Enemy_Max];
		Enemy_Flag = new int[Enemy_Max];
		Enemy_AP = new int[Enemy_Max];
		Enemy_GType = new byte[Enemy_Max];
		Enemy_AnimeCount = new int[Enemy_Max];
		Enemy_AttackCount = new int[Enemy_Max];
		Enemy_AttackType = new byte[Enemy_Max];
		Enemy_MoveType = new byte[Enemy_Max];
		for(int i = nEnemyMax[nStage]- 1; i >= 0; i--){
			Enemy_X[i] = nEnemySetX[nStage][i] << 16;
			Enemy_Y[i] = nEnemySetY[nStage][i] << 16;
			InitEnemyData(i, nEnemyType[nStage][i]);
		}
		
	}
	public void InitEnemyData(int nIndex, int nType){	
		// Per-type enemy parameters
		int[] ENEMY_HIT_WIDTH =
			{32,24,24 ,16,16,16,16,32,32,48,16,32,32
			};
		int[] ENEMY_HIT_HEIGHT =
			{32,24,24 ,16,16,16,16,32,32,48,16,32,128
			};
		int[] ENEMY_SPEED =
			{0,2 << 16,3 << 16 ,0,0,0,0,
			98304,0,2 << 16,4 << 16,3 << 16,0
			};
		int[] ENEMY_FLAG =
			{0,0,0 ,0,0,0,0,0,0,0,0,0,0
			 };
		int[] ENEMY_AP =
			{96,32,32 ,16,16,16,16,64,1,800,1,96,1400
			};
		byte[] ENEMY_GTYPE =
			{2,1,3,4,5,6,7,8,9,10,11,12,13
			};
		byte[] ENEMY_ATTACK_TYPE =
			{0,2,1 ,3,4,5,6,7,0,8,2,9,10
			};
		byte[] ENEMY_MOVE_TYPE =
			{0,1,2,0,0,0,0,3,0,4,5,6,7
			};
		Enemy_HitWidth[nIndex] = ENEMY_HIT_WIDTH[nType];
		Enemy_HitHeight[nIndex] = ENEMY_HIT_HEIGHT[nType];
		Enemy_Speed[nIndex] = ENEMY_SPEED[nType];
		Enemy_XSpeed[nIndex] = ENEMY_SPEED[nType] ;
		Enemy_YSpeed[nIndex] = 0;
		Enemy_Flag[nIndex] = ENEMY_FLAG[nType];
		Enemy_AP[nIndex] = ENEMY_AP[nType];
		Enemy_GType[nIndex] = ENEMY_GTYPE[nType];
		Enemy_AnimeCount[nIndex] = 0;
		Enemy_AttackCount[nIndex] = 0;
		Enemy_AttackType[nIndex] = ENEMY_ATTACK_TYPE[nType];
		Enemy_MoveType[nIndex] = ENEMY_MOVE_TYPE[nType];
	}
	
	public void ChapterGame(){
		if(!GameKeyIO()){
			return ;
		}
		GameMain();
		GameDraw();
	}
	public boolean GameKeyIO(){
		int Key_Input = Key_Pressed | Key_Held ;
		int Key_Push = Key_Pressed ;
		// Clearing Key_Pressed means Key_Push sees a press only once; Key_Input also includes Key_Held.
		Key_Pressed = 0;
		if(( Game_MainFlag & GAME_KEYSTOP ) == 0 ){
			if( (Key_Push & KEY_SOFT1) != 0 ){
				nOld_Chapter = Game_MainChapter;
				Game_MainChapter = CHAPTER_MENUINIT;
				return false ;
			}
			if(( Key_Push & KEY_UP )!= 0 ){
				if(( My_ActFlag & 0x0080 ) == 0 ){
					if(( My_ActFlag & (0x0004|0x0010) ) != 0 ){
						My_YSpeed = -(13 << 16);
						My_ActFlag |= 0x0080 ;
						My_ActFlag &= ~(0x0400|0x0040|0x0020|
										0x0010|0x0004|0x0002) ;
						MyBurstGenerator();
						My_GType = 3;
					}
					else
					{
						My_YSpeed = -(13 << 16);
						My_ActFlag |= 0x0004;
						My_ActFlag &= ~(0x0400|0x0020|
										0x0010|0x0002) ;
						My_GType = 3;
					}
				}
			}
			if(( Key_Input & KEY_LEFT ) != 0 ){
				if(( My_ActFlag & 0x0040 ) == 0 ){
					if(( My_ActFlag & (0x0080|0x0010|0x0004) ) != 0 ){
						My_XSpeed = -My_WSpeed;
					}
					else{
						if(( My_ActFlag & 0x0001 ) != 0 ){
							My_XSpeed = -My_WSpeed;
							if(( My_ActFlag & 0x0002 ) == 0 ){
								My_AnimeCount = 0;
							}
							My_GType = 1;
							My_ActFlag |= 0x0002;
							My_ActFlag &= ~0x0400;
						}
					}
					My_ActFlag |= 0x0001 ;
				}
			}
			else if(( Key_Input & KEY_RIGHT) != 0 ){
				if(( My_ActFlag & 0x0040 ) == 0 ){
					if(( My_ActFlag & (0x0080|0x0010|0x0004) ) != 0 ){
						My_XSpeed = My_WSpeed;
					}
					else{
						if(( My_ActFlag & 0x0001 ) == 0 ){
							My_XSpeed = My_WSpeed;
							if(( My_ActFlag & 0x0002 ) == 0 ){
								My_AnimeCount = 0;
							}
							My_GType = 1;
							My_ActFlag |= 0x0002;
							My_ActFlag &= ~0x0400;
						}
					}
					My_ActFlag &= ~0x0001;
				}
			}
			else{
				My_ActFlag &= ~0x0002;
			}
			if(( Key_Input & KEY_SELECT ) != 0 ){
				My_ActFlag |= 0x0100 ;
				My_ActFlag &= ~0x0400;
			}
			else{
				My_ActFlag &= ~0x0100 ;
			}
			if( ((Key_Input & 0x22000c) == KEY_DL) ||
				((Key_Input & KEY_7) != 0 ) ){
				if(( My_ActFlag & (0x0080|0x0010|0x0004) ) == 0 ){
					My_XSpeed = -(6 << 16);
					My_DCount = 6 ;
					My_ActFlag |= 0x0001;
					My_ActFlag |= 0x0040;	
					My_ActFlag &= ~0x0400;
					My_GType = 2;
				}
			}
			else if( ((Key_Input & 0x280014) == KEY_DR) ||
					 ((Key_Input & KEY_9) != 0 )){
				if(( My_ActFlag & (0x0080|0x0010|0x0004) ) == 0 ){
					My_XSpeed = (6 << 16);
					My_DCount = 6 ;
					My_ActFlag &= ~0x0001 ;
					My_ActFlag |= 0x0040;
					My_ActFlag &= ~0x0400;
					My_GType = 2;
				}
			}
			if((( Key_Push & 0x0004 ) !=0) ||
			   (( Key_Push & 0x200000 ) !=0)	){
				if(( My_ActFlag & 
					(0x0080|0x0040|
					 0x0010|0x0004)) == 0 ){
					My_Y += (5 << 16);
					My_ActFlag |= 0x0010;
					My_ActFlag &= ~(0x0400|0x0020|0x0002) ;
					My_GType = 4;
				}
			}
		}
		return true ;
	}
	public void GameMain(){
		if( (0 < Game_MainTimer) ||
			((Game_MainFlag & 0x0004) != 0) ){
			Game_MainTimer-- ;
			int i;
			for( i = Game_ClearCond; i >= 0; i-- ){
				if(( Enemy_Flag[i] & 0x0800 ) == 0 ){
					break;
				}
			}
			if( i < 0 ){
				Game_MainFlag |= 0x0004 ;
				Game_SubTimer++;
				Game_MainTimer++;
				Game_MainFlag |= GAME_KEYSTOP ;
				if( (Game_SubTimer - 2) > 0 ){
					Game_MainChapter = CHAPTER_CLEARINIT;
					Game_MainFlag &= ~0x0004 ;
					Game_SubTimer = 0 ;
				}
			}
		}
		else{
			Game_SubTimer++;
			Game_MainFlag |= GAME_KEYSTOP ;
			if( (Game_SubTimer - 2) > 0 ){
				Game_MainChapter = CHAPTER_GAMEOVERINIT;
				Game_SubTimer = 0 ;
			}
		}
		GameMainMyChar();
		GameMainCamera();
		GameMainMyShot();
		GameMainEnemyShot();
		GameMainEnemy();
		GameMainExp();
	}
	public void GameMainMyChar(){
		if(( My_ActFlag & (0x0080|0x0040|
						   0x0010|0x0004|0x0002) ) == 0 ){
			if((My_ActFlag & 0x0100) == 0 ){
				My_GType = 0;
				My_ActFlag |= 0x0400;
			}
			else{
				My_GType = 5;
			}
		}
		else{
			My_ActFlag |= 0x0100 ;
		}
		if(My_DCount > 0){
			My_DCount-- ;
			if(( My_AnimeCount & 1 ) == 0 ){
				MyBurstGenerator();
			}
		}
		if(( My_DCount == 0 ) && ( My_ActFlag & 0x0020 ) != 0 ){
			My_ActFlag &= ~0x0040 ;
		}
		My_YSpeed += (2 << 16);
		if(( My_YSpeed - (8 << 16 )) > 0 ){
			My_YSpeed = (8 << 16 );
		}
		if( ((My_ActFlag & (0x0004|0x0080)) != 0 ) &&
			My_YSpeed > 0 ){
			My_GType = 4;
			My_ActFlag |= 0x0010;
			My_ActFlag &= ~0x0004;
		}
		MyVsMapChip2();
		My_AnimeCount--;
		if(My_AnimeCount < 0 ){
			My_AnimeCount = 5;
		}
		if(My_AttackCount > 0 ){
			My_AttackCount--;
		}
		if((( My_ActFlag & 0x0100 ) != 0 ) && (My_AttackCount == 0)){
			My_AttackCount = Table_MyShot_Space[ My_Weapon ];
			for(int i = Table_MyShot_Loop[ My_Weapon ]; i >= 0; i--){
				// Take the first free shot slot
				for(int j = 7; j >= 0; j--){
					if(( MyShot_Flag[j] & 0x0800 ) == 0 ){
						continue;
					}
					MyShot_X[j] = My_X + Table_MyShot_Type_PointX[My_Weapon][My_ActFlag & 0x0001 ];
					MyShot_Y[j] = My_Y + Table_MyShot_Type_PointY[My_Weapon];
					MyShot_XSpeed[j] = Table_MyShot_Type_XSpeed[My_Weapon][My_ActFlag & 0x0001][i];
					MyShot_YSpeed[j] = Table_MyShot_Type_YSpeed[My_Weapon][i];
					MyShot_Attack[j] = Table_MyShot_Attack[ My_Weapon ];
					MyShot_HitWidth[j] = Table_MyShot_Hit_Width[My_Weapon];
					MyShot_HitHeight[j] = Table_MyShot_Hit_Height[ My_Weapon ];
					MyShot_Flag[j] &= ~0x0800;
					MyShot_Count[j] = Table_MyShot_Count[ My_Weapon ];
					break;
				}
			}
		}
		if( (My_ActFlag & 0x0040) == 0 ) {
			My_XSpeed = 0;
		}
		if(( My_AP <= 0 ) && ((Game_MainFlag & 0x0004) == 0)){
			My_ActFlag |= 0x0200 ;
			My_AP = 0;
			if( 0 < Game_MainTimer ){
				ExpGenerator(My_X, My_Y, 10);
				Game_MainTimer = 0;
			}
		}
		MyBurst_Count-- ;
		if( MyBurst_Count <= 0 ){
			MyBurst_Flag = 0;
			MyBurst_Flag |= 0x0800;
		}
	}
	public void MyBurstGenerator(){
		MyBurst_X = My_X + Table_Burst_Type_X[ My_ActFlag & 0x0001 ];
		MyBurst_Y = My_Y + (4 << 16);
		MyBurst_Flag = Table_Burst_Type_Flag[ My_ActFlag & 0x0001 ];
		MyBurst_Count = 2;
	}

	public void GameMainMyShot() {
		int k;
		for(int i = 7; i >= 0; i--){
			if(( MyShot_Flag[i] & 0x0800 ) != 0 ){
				continue;
			}
			MyShot_X[i] += MyShot_XSpeed[i];
			MyShot_Y[i] += MyShot_YSpeed[i];
			MyShot_Count[i]-- ;
			if( ShotVsMapChip( MyShot_X[i], MyShot_Y[i], MyShot_HitWidth[i], MyShot_HitHeight[i] ) != 0 ){
				MyShot_Count[i] = 0;
				ExpGenerator( MyShot_X[i], MyShot_Y[i], 16);
			}
			// ShotVsEnemy returns the hit enemy index plus one, or 0
			if((k = ShotVsEnemy( MyShot_X[i], MyShot_Y[i], MyShot_HitWidth[i], MyShot_HitHeight[i])) != 0 ){
				Enemy_AP[k-1] -= MyShot_Attack[i];
				Enemy_Flag[k-1] |= 0x0200;
				MyShot_Count[i] = 0;
				ExpGenerator( MyShot_X[i], MyShot_Y[i], 16);
			}		
			if( MyShot_Count[i] <= 0 ){
				MyShot_Flag[i] = 0x0800;
			}
		}
	}

	public void ExpGenerator(int x, int y, int type)
	{
		int i;
		switch(type)
		{
			case 1:
			case 3:
			for(i = 1;i >= 0;i--)
			{
				for(int j = 31;j >= 0;j--)
				{
					if((Exp_Flag[j] & 0x800) != 0)
					{
						Exp_X[j] = x + Table_ExpGene_Rev_X[i] - 0x100000;
						Exp_Y[j] = y + Table_ExpGene_Rev_Y[i];
						Exp_XSpeed[j] = 0;
						Exp_YSpeed[j] = -0x10000;
						Exp_GType[j] = 0;
						Exp_Flag[j] &= ~0x800;
						Exp_Count[j] = 4 + i;
						break;
					}
				}
			}
			break;
			
			case 2:
			for(i = 8;i >= 0;i--)
			{
				for(int j = 31;j >= 0;j--)
				{
					if((Exp_Flag[j] & 0x800) != 0)
					{
						Exp_X[j] = x + Table_ExpGene_Rev_X[i];
						Exp_Y[j] = y + Table_ExpGene_Rev_Y[i];
						Exp_XSpeed[j] = 0;
						Exp_YSpeed[j] = -0x10000;
						Exp_GType[j] = 0;
						Exp_Flag[j] &= ~0x800;
						Exp_Count[j] = 4;
						break;
					}
				}
			}
			break;
			
			case 16:
			for(i = 31;i >= 0;i--)
			{
				if((Exp_Flag[i] & 0x800) != 0)
				{
					Exp_X[i] = x;
					Exp_Y[i] = y;
					Exp_XSpeed[i] = 0;
					Exp_YSpeed[i] = 0;
					Exp_GType[i] = 1;
					Exp_Flag[i] &= ~0x800;
					Exp_Count[i] = 1;
					break;
				}
			}
			break;

			case 17:
			for(i = 31;i >= 0;i--)
			{
				if((Exp_Flag[i] & 0x800) != 0)
				{
					Exp_X[i] = x;
					Exp_Y[i] = y;
					Exp_XSpeed[i] = 0;
					Exp_YSpeed[i] = 0;
					Exp_GType[i] = 2;
					Exp_Flag[i] &= ~0x800;
					Exp_Count[i] = 1;
					break;
				}
			}
			break;

			case 10:
			for(i = 1;i >= 0;i--)
			{
				for(int j = 8;j >= 0;j--)
				{
					for(int k = 31;k >= 0;k--)
					{
						if((Exp_Flag[k] & 0x800) != 0)
						{
							Exp_X[k] = x + Table_ExpGene_Rev_X[j] + 0x180000 * i;
							Exp_Y[k] = y + Table_ExpGene_Rev_Y[j] + 0x180000 * i;
							Exp_XSpeed[k] = Table_ExpGene_Rev_X[j] / 6;
							Exp_YSpeed[k] = Table_ExpGene_Rev_Y[j] / 6;
							Exp_GType[k] = 0;
							Exp_Flag[k] &= ~0x800;
							Exp_Count[k] = 4 + i;
							break;
						}
					}
				}
			}
			break;

			case 11:

			for(i = 31;i >= 0;i--)
			{
				if((Exp_Flag[i] & 0x800) != 0)
				{
					Exp_X[i] = x - 0x80000;
					Exp_Y[i] = y - 0x80000;
					Exp_XSpeed[i] = 0;
					Exp_YSpeed[i] = -0x10000;
					Exp_GType[i] = 3;
					Exp_Flag[i] &= ~0x800;
					Exp_Count[i] = 4;
					break;
				}
			}

			break;

			case 13:

			for(i = 3;i >= 0;i--)
				for(int j = 8;j >= 0;j--)
				{
					for(int k = 31;k >= 0;k--)
					{
						if((Exp_Flag[k] & 0x800) != 0)
						{
							Exp_X[k] = x + Table_ExpGene_Rev_X[j] + 0x100000;
							Exp_Y[k] = y + Table_ExpGene_Rev_Y[j] + 0x100000 * 2 * i;
							Exp_XSpeed[k] = Table_ExpGene_Rev_X[j] / 6;
							Exp_YSpeed[k] = Table_ExpGene_Rev_Y[j] / 6;
							Exp_GType[k] = 3;
							Exp_Flag[k] &= ~0x800;
							Exp_Count[k] = 4 + (i & 1);
							break;
						}
					}
				}

			break;

			case 12:

			for(i = 4;i >= 0;i--)
			{
				for(int j = 31;j >= 0;j--)
				{
					if((Exp_Flag[j] & 0x800) != 0)
					{
						Exp_X[j] = x + Table_ExpGene_Rev_X[i] - 0x100000;
						Exp_Y[j] = y + Table_ExpGene_Rev_Y[i];
						Exp_XSpeed[j] = 0;
						Exp_YSpeed[j] = -0x10000;
						Exp_GType[j] = 3;
						Exp_Flag[j] &= ~0x800;
						Exp_Count[j] = 4 + i;
						break;
					}
				}
			}
			break;

			case 7:
			case 6:
			case 5:
			case 4:
			for(i = 31;i >= 0;i--)
			{
				if((Exp_Flag[i] & 0x800) != 0)
				{
					Exp_X[i] = x - 0x80000;
					Exp_Y[i] = y - 0x80000;
					Exp_XSpeed[i] = 0;
					Exp_YSpeed[i] = -0x10000;
					Exp_GType[i] = 0;
					Exp_Flag[i] &= ~0x800;
					Exp_Count[i] = 4;
					break;
				}
			}
			break;
			
			case 8:
			for(i = 4;i >= 0;i--)
			{
				for(int j = 31;j >= 0;j--)
				{
					if((Exp_Flag[j] & 0x800) != 0)
					{
						Exp_X[j] = x + Table_ExpGene_Rev_X[i] - 0x100000;
						Exp_Y[j] = y + Table_ExpGene_Rev_Y[i];
						Exp_XSpeed[j] = 0;
						Exp_YSpeed[j] = -0x10000;
						Exp_GType[j] = 0;
						Exp_Flag[j] &= ~0x800;
						Exp_Count[j] = 4 + i;
						break;
					}
				}
			}
			break;

		}
	}

	public void GameMainExp() //爆発を動かし、カウントが尽きたら消す
	{					
		for(int i = 31;i >= 0;i--)
		{
			if((Exp_Flag[i] & 0x800) == 0)
			{
				Exp_X[i] += Exp_XSpeed[i];
				Exp_Y[i] += Exp_YSpeed[i];
				Exp_Count[i]--;
				if(Exp_Count[i] < 0)
					Exp_Flag[i] = 0x800;
			}
		}
	}

	public void GameMainEnemy() //敵の動作および、画面に映るかどうかの考察
	{
		int right = (My_X >> 16) + 128, left = (My_X >> 16) - 128, top = (My_Y >> 16) - 128, bottom = (My_Y >> 16) + 128; //画面などの境界線を示す
		for(int i = Enemy_Max - 1;i >= 0;i--)
		{
			if((Enemy_Flag[i] & 0x800) == 0)
			{
				if((Enemy_Flag[i] & 8) != 0)  //表示フラグ(8)が立っているとき、すなわち画面に映ってる状態
				{
					Enemy_X[i] += Enemy_XSpeed[i];
					Enemy_Y[i] += Enemy_YSpeed[i];
					Enemy_AnimeCount[i] = (Enemy_AnimeCount[i]-1)&0x7f;
					if(Enemy_AttackCount[i] > 0)
						Enemy_AttackCount[i]--;
					switch(Enemy_MoveType[i])
					{
						case 1://基本歩く
							EnemyMoveType1(EnemyVsMapChip(Enemy_X[i],Enemy_Y[i],Enemy_HitWidth[i],Enemy_HitHeight[i]),i);
							break;
						case 2://飛ぶ
							EnemyMoveType2(0,i);
							break;
						case 3://プレイヤーの方へ歩く
							EnemyMoveType3(EnemyVsMapChip(Enemy_X[i],Enemy_Y[i],Enemy_HitWidth[i],Enemy_HitHeight[i]),i);
							break;
						case 4://空中移動
							EnemyMoveType4(0,i);
							break;
						case 5:
							EnemyMoveType5(0,i);
							break;
						case 6:
							EnemyMoveType6(EnemyVsMapChip(Enemy_X[i],Enemy_Y[i],Enemy_HitWidth[i],Enemy_HitHeight[i]),i);
							break;
						case 7:
							EnemyMoveType7(0,i);
							break;
					}
					switch(Enemy_AttackType[i])
					{
						case 1:
							EnemyAttackType1(i);
							break;
						case 2:
							EnemyAttackType2(i);
							break;
						case 3:
						case 4:
							EnemyAttackType3(i,Enemy_AttackType[i]);
							break;
						case 5:
							EnemyAttackType3(i,Enemy_AttackType[i]);
							break;
						case 6:
							EnemyAttackType3(i,Enemy_AttackType[i]);
							break;
						case 7:
							EnemyAttackType4(i);
							break;
						case 8:
							EnemyAttackTypeBoss0(i);
							break;
						case 9:
							EnemyAttackType5(i);
							break;
						case 10:
							EnemyAttackType6(i);
							break;
						case 11:
							EnemyAttackType7(i);
							break;
						case 12:
							EnemyAttackType6(i);
							EnemyAttackType7(i);
					}
					
				}
				if(Enemy_AP[i] <= 0)
				{
					Enemy_Flag[i] = 0x800;   //0x800を立ててこの敵キャラクターを消滅させる
					ExpGenerator(Enemy_X[i],Enemy_Y[i],Enemy_GType[i]);
				}
				else if((Enemy_X[i] >> 16) - right < 0 && (Enemy_X[i] >> 16) + Enemy_HitWidth[i] - left > 0)
				{	
					if((Enemy_Y[i] >> 16) - bottom < 0 && (Enemy_Y[i] >> 16) + Enemy_HitHeight[i] - top > 0)
					{
						Enemy_Flag[i] = Enemy_Flag[i] | 8;
					}
					else
					{
						Enemy_Flag[i] = Enemy_Flag[i] & ~8; //上か下に画面外なのを考察
						if(Game_Stage == 1)	
							Enemy_Y[i] = Enemy_Y[i] + 0x10000;
					}
				}
				else if(Game_Stage-1 != 0 && Game_Stage-3 != 0 && Game_Stage-5 != 0)
					Enemy_Flag[i] = Enemy_Flag[i] & ~8; //左か右に画面外なのを考察
			}
		}
	}
	
	/* EnemyMoveTypeで扱う移動種類
		1: 基本的な陸上歩行
		2: 飛行
		3: 陸上歩行、プレイヤーの方を向く
	*/
	public void EnemyMoveType1(int mapHit, int idx)
	{
		if((mapHit & 3)-3 == 0)
		{
			Enemy_YSpeed[idx] += 0x20000;
			if(Enemy_YSpeed[idx] - 0x80000 > 0)
				Enemy_YSpeed[idx] = 0x80000;
		}
		else
		{
			Enemy_YSpeed[idx] = 0;
			Enemy_Y[idx] = ((Enemy_Y[idx] >> 16) + Enemy_HitHeight[idx] >> 4 << 4) - Enemy_HitHeight[idx] << 16;
			if((mapHit & 1) != 0)
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] & ~1;
				Enemy_XSpeed[idx] = Enemy_Speed[idx];
			}
			if((mapHit & 2) != 0)
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] | 1;
				Enemy_XSpeed[idx] = -Enemy_Speed[idx];
			}
		}
		if((mapHit & 0x14) != 0)
		{
			Enemy_X[idx] = (Enemy_X[idx] >> 16 >> 4) + 1 << 4 << 16;
			Enemy_Flag[idx] = Enemy_Flag[idx] & ~1;
			Enemy_XSpeed[idx] = Enemy_Speed[idx];
		}
		if((mapHit & 0x28) != 0)
		{
			Enemy_X[idx] = ((Enemy_X[idx] >> 16) + Enemy_HitWidth[idx] - 1 >> 4 << 4) - Enemy_HitWidth[idx] << 16;
			Enemy_Flag[idx] = Enemy_Flag[idx] | 1;
			Enemy_XSpeed[idx] = -Enemy_Speed[idx];
		}
	}
	
	public void EnemyMoveType2(int mapHit, int idx)
	{
		int dx = (My_X >> 16) - (Enemy_X[idx] >> 16), dy = (My_Y >> 16) - (Enemy_Y[idx] >> 16);
		if((Enemy_AnimeCount[idx] & 0x1f) == 0)
		{
			if(dx > 0)
				Enemy_XSpeed[idx] = Enemy_Speed[idx];
			else
				Enemy_XSpeed[idx] = -Enemy_Speed[idx];
		}
		if(dy-48 < 0)
		{
			Enemy_YSpeed[idx] -= 0x10000;
			if(Enemy_YSpeed[idx] + Enemy_Speed[idx] < 0)
				Enemy_YSpeed[idx] = -Enemy_Speed[idx];
		}
		else
		{
			Enemy_YSpeed[idx] += 0x10000;
			if(Enemy_YSpeed[idx] - Enemy_Speed[idx] > 0)
				Enemy_YSpeed[idx] = Enemy_Speed[idx];
		}
		if((Enemy_X[idx] >> 16) - 32 < 0)
			Enemy_X[idx] = 0x200000;
		else if((Enemy_X[idx] >> 16) + Enemy_HitWidth[idx] - ((Map_Width << 4) - 32) > 0)
			Enemy_X[idx] = (Map_Width << 4) - Enemy_HitWidth[idx] - 32 << 16;
		if((Enemy_Y[idx] >> 16) - 32 < 0)
			Enemy_Y[idx] = 0x200000;
		else if((Enemy_Y[idx] >> 16) + Enemy_HitHeight[idx] - ((Map_Height << 4) - 32) > 0)
			Enemy_Y[idx] = (Map_Height << 4) - Enemy_HitHeight[idx] - 32 << 16;
	}
	
	public void EnemyMoveType3(int mapHit, int idx)
	{
		if((Enemy_AnimeCount[idx] & 0x3f) == 0)
		{
			if((My_X >> 16) + 16 - (Enemy_X[idx] >> 16) > 0)
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] & ~1;
				Enemy_XSpeed[idx] = Enemy_Speed[idx];
			}
			else
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] | 1;
				Enemy_XSpeed[idx] = -Enemy_Speed[idx];
			}
		}
		if((mapHit & 3)-3 == 0)
		{
			Enemy_YSpeed[idx] += 0x20000;
			if(Enemy_YSpeed[idx] - 0x80000 > 0)
				Enemy_YSpeed[idx] = 0x80000;
		}
		else
		{
			Enemy_YSpeed[idx] = 0;
			Enemy_Y[idx] = ((Enemy_Y[idx] >> 16) + Enemy_HitHeight[idx] >> 4 << 4) - Enemy_HitHeight[idx] << 16;
			if((mapHit & 1) != 0)
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] & ~1;
				Enemy_XSpeed[idx] = Enemy_Speed[idx];
			}
			if((mapHit & 2) != 0)
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] | 1;
				Enemy_XSpeed[idx] = -Enemy_Speed[idx];
			}
		}
		if((mapHit & 0x14) != 0)
		{
			Enemy_X[idx] = (Enemy_X[idx] >> 16 >> 4) + 1 << 4 << 16;
			Enemy_Flag[idx]  = Enemy_Flag[idx] & ~1;
			Enemy_XSpeed[idx] = Enemy_Speed[idx];
		}
		if((mapHit & 0x28) != 0)
		{
			Enemy_X[idx] = ((Enemy_X[idx] >> 16) + Enemy_HitWidth[idx] - 1 >> 4 << 4) - Enemy_HitWidth[idx] << 16;
			Enemy_Flag[idx] = Enemy_Flag[idx] | 1;
			Enemy_XSpeed[idx] = -Enemy_Speed[idx];
		}
	}

	public void EnemyMoveType4(int mapHit, int idx)
	{
		int dx = (My_X >> 16) + 64 - (Enemy_X[idx] >> 16);
		if((Enemy_AnimeCount[idx] & 0xf) == 0)
		{
			if(dx > 0)
				Enemy_XSpeed[idx] = Enemy_Speed[idx];
			else
				Enemy_XSpeed[idx] = -Enemy_Speed[idx];
		}
		if((Enemy_X[idx] >> 16) - 32 < 0)
			Enemy_X[idx] = 0x200000;
		else if((Enemy_X[idx] >> 16) + Enemy_HitWidth[idx] - ((Map_Width << 4) - 32) > 0)
			Enemy_X[idx] = (Map_Width << 4) - Enemy_HitWidth[idx] - 32 << 16;
	}
	
	public void EnemyMoveType5(int mapHit, int idx)
	{
		int dx = (My_X >> 16) - (Enemy_X[idx] >> 16), dy = (My_Y >> 16) - (Enemy_Y[idx] >> 16);
		if((Enemy_AnimeCount[idx] & 0xf) == 0)
		{
			if(dx > 0)
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] & ~1;
				Enemy_XSpeed[idx] = Enemy_Speed[idx];
			}
			else
			{
				Enemy_Flag[idx] = Enemy_Flag[idx] | 1;
				Enemy_XSpeed[idx] = -Enemy_Speed[idx];
			}
		}
		if((Enemy_AnimeCount[idx] & 0x1f) == 0)
		{
			if(dy<0)
				Enemy_YSpeed[idx] = -(Enemy_Speed[idx] >> 1);
			else
				Enemy_YSpeed[idx] = Enemy_Speed[idx] >> 1;
		}
		if((Enemy_X[idx] >> 16) - 32 < 0)
			Enemy_X[idx] = 0x200000;
		else if((Enemy_X[idx] >> 16) + Enemy_HitWidth[idx] - ((Map_Width << 4) - 32) > 0)
			Enemy_X[idx] = (Map_Width << 4) - Enemy_HitWidth[idx] - 32 << 16;
		if((Enemy_Y[idx] >> 16) - 32 < 0)
			Enemy_Y[idx] = 0x200000;
		else if((Enemy_Y[idx] >> 16) + Enemy_HitHeight[idx] - ((Map_Height << 4) - 32) > 0)
			Enemy_Y[idx] = (Map_Height << 4) - Enemy_HitHeight[idx] - 32 << 16;
	}
			/* EnemyMoveTypeで扱う移動種類　ここまで*/

public void EnemyMoveType6( int mapHit, int enemy ){
    // Every 32 frames turn towards the player.
    if((Enemy_AnimeCount[enemy] & 0x1f) == 0){
            if((My_X >> 16) + 16 - (Enemy_X[enemy] >> 16) > 0){
               Enemy_Flag[enemy] = (Enemy_Flag[enemy] &
                                ~0x00000001);
               Enemy_XSpeed[enemy] = Enemy_Speed[enemy];
            }
            else {
               Enemy_Flag[enemy] = ( Enemy_Flag[enemy] |
                                0x00000001);
               Enemy_XSpeed[enemy] = -1 * Enemy_Speed[enemy];
            }
    }
    if((mapHit & 0x3 ) - 3 == 0){
            Enemy_YSpeed[enemy] += 0x20000;
            if(Enemy_YSpeed[enemy] - 0x80000 > 0){
                    Enemy_YSpeed[enemy] = 0x80000;
            }
    }
    else {
        Enemy_YSpeed[enemy] = 0;
        Enemy_Y[enemy] = ((((Enemy_Y[enemy] >> 16)+
                                Enemy_HitHeight[enemy]) >> 4) << 4) -
                            Enemy_HitHeight[enemy] << 16;
        if( (mapHit & 0x1) != 0 ){
               Enemy_Flag[enemy] = (Enemy_Flag[enemy] &
                                ~0x00000001);
               Enemy_XSpeed[enemy] = Enemy_Speed[enemy];
            }

            if( (mapHit & 0x2) != 0 ){
               Enemy_Flag[enemy] = ( Enemy_Flag[enemy] |
                                0x00000001);
               Enemy_XSpeed[enemy] = -1 * Enemy_Speed[enemy];
            }
    }
    if((mapHit & 0x14) != 0 ){
            Enemy_X[enemy] = (((Enemy_X[enemy] >> 16) >> 4) + 1) << 4
                    << 16;
            Enemy_Flag[enemy] = (Enemy_Flag[enemy] & ~0x00000001);
            Enemy_XSpeed[enemy] = Enemy_Speed[enemy];
    }
    if( (mapHit & 0x28) != 0){
            Enemy_X[enemy] = (((Enemy_X[enemy] >> 16) +
            Enemy_HitWidth[enemy] - 1 >> 4 ) << 4) -
            Enemy_HitWidth[enemy] << 16;
            Enemy_Flag[enemy] = (Enemy_Flag[enemy] | 0x00000001);
            Enemy_XSpeed[enemy] = -1 * Enemy_Speed[enemy];
    }
    if(((Enemy_AnimeCount[enemy] + 15) & 0x1f) == 0 && My_Y - Enemy_Y[enemy] < 0 )Enemy_YSpeed[enemy] = -0x90000;
}

public void EnemyMoveType7( int mapHit, int enemy ){
if(Enemy_AttackType[enemy] - 0xa == 0){
            if(Enemy_AP[enemy] - 800 < 0 && Enemy_AP[enemy] -600 > 0){
                Enemy_AttackType[enemy] = 0xb;
                Enemy_AttackCount[enemy] = 1023;
            }
        }
        else if(Enemy_AttackType[enemy] - 0xb == 0 && Enemy_AP[enemy] - 600 <= 0){
                Enemy_AttackType[enemy] = 0xc;
                Enemy_AttackCount[enemy] = 1023;
            }

}

public void EnemyAttackType1(int enemy){
if(Enemy_AttackCount[enemy] == 0){
                Enemy_AttackCount[enemy] = 20;
                int shot = 0;
                int EnemyX = (Enemy_X[enemy] >> 16) +
                        (Enemy_HitWidth[enemy] >> 1);
                int EnemyY = (Enemy_Y[enemy] >> 16) +
                        (Enemy_HitHeight[enemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;

                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if(( shot = EnemyShotGenerator()) >0 ){
                    shot--;
                    this.AttackAiming(enemy,MyTarget_X,MyTarget_Y,shot);
                    if (MyTarget_X < 0 ) Enemy_Flag[enemy] =
                            (Enemy_Flag[enemy] | 0x01);
                    else Enemy_Flag[enemy] = ( Enemy_Flag[enemy] &
                    ~0x01);
                    EnemyShot_X[shot] = EnemyX << 16;
                    EnemyShot_Y[shot] = EnemyY << 16;
                    EnemyShot_XSpeed[shot] = 5 *
                    EnemyShot_XSpeed[shot];
                    EnemyShot_YSpeed[shot] = 5 *
                    EnemyShot_YSpeed[shot];
                    EnemyShot_Width[shot] = 4;
                    EnemyShot_Height[shot] = 4;
                    EnemyShot_HitWidth[shot] = 2;
                    EnemyShot_HitHeight[shot] = 2;
                    EnemyShot_Attack[shot] = 4;
                    EnemyShot_Flag[shot] = 0;
                    EnemyShot_Count[shot] = 40;
                    EnemyShot_GType[shot] = 1;
                }
                }
            }
}

public void EnemyAttackType2(int enemy){
if(Enemy_AttackCount[enemy] == 0){
                Enemy_AttackCount[enemy] = 15;
                int shot = 0;
                int EnemyX = (Enemy_X[enemy] >> 16) +
                        (Enemy_HitWidth[enemy] >> 1);
                int EnemyY = (Enemy_Y[enemy] >> 16) +
                        (Enemy_HitHeight[enemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;

                // Only fire in the facing direction.
                if ((Enemy_Flag[enemy] & 0x01) != 0) {
                    if (MyTarget_X > 0) return;
                }
                else if (MyTarget_X < 0) return;
                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if(( shot = EnemyShotGenerator()) >0 ){
                    shot--;
                    this.AttackAiming(enemy,MyTarget_X,MyTarget_Y,shot);
                    EnemyShot_X[shot] = EnemyX << 16;
                    EnemyShot_Y[shot] = EnemyY << 16;
                    EnemyShot_XSpeed[shot] = 5 *
                    EnemyShot_XSpeed[shot];
                    EnemyShot_YSpeed[shot] = 5 *
                    EnemyShot_YSpeed[shot];
                    EnemyShot_Width[shot] = 4;
                    EnemyShot_Height[shot] = 4;
                    EnemyShot_HitWidth[shot] = 2;
                    EnemyShot_HitHeight[shot] = 2;
                    EnemyShot_Attack[shot] = 4;
                    EnemyShot_Flag[shot] = 0;
                    EnemyShot_Count[shot] = 40;
                    EnemyShot_GType[shot] = 1;
                }
                }
            }
}

public void EnemyAttackType3(int enemy,byte AttackType){
if(Enemy_AttackCount[enemy] == 0){
                Enemy_AttackCount[enemy] = 20;
                int shot = 0;
                int EnemyX = (Enemy_X[enemy] >> 16) +
                        (Enemy_HitWidth[enemy] >> 1);
                int EnemyY = (Enemy_Y[enemy] >> 16) +
                        (Enemy_HitHeight[enemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;
                switch(AttackType){
                case 0x03:
                    if(MyTarget_Y > 0 ) return;
                    break;
                case 0x04:
                    if(MyTarget_Y <0  ) return;
                    break;
                case 0x05:
                    if(MyTarget_X < 0 ) return;
                    break;
                case 0x06:
                    if(MyTarget_X > 0 ) return;
                    break;
                }


                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if( (shot = EnemyShotGenerator()) >0 ){
                    shot--;
                    this.AttackAiming(enemy,MyTarget_X,MyTarget_Y,shot);
                    EnemyShot_X[shot] = EnemyX << 16;
                    EnemyShot_Y[shot] = EnemyY << 16;

                    EnemyShot_XSpeed[shot] = 4 *
                    EnemyShot_XSpeed[shot];
                    EnemyShot_YSpeed[shot] = 4 *
                    EnemyShot_YSpeed[shot];
                    EnemyShot_Width[shot] = 4;
                    EnemyShot_Height[shot] = 4;
                    EnemyShot_HitWidth[shot] = 2;
                    EnemyShot_HitHeight[shot] = 2;
                    EnemyShot_Attack[shot] = 4;
                    EnemyShot_Flag[shot] = 0;
                    EnemyShot_Count[shot] = 40;
                    EnemyShot_GType[shot] = 1;
                }
                }
            }
}

public void EnemyAttackType4(int enemy){
if ( Enemy_AttackCount[enemy] == 0 ||
                Enemy_AttackCount[enemy] - 2 == 0 ||
                Enemy_AttackCount[enemy] - 4 == 0 ){
                if ( Enemy_AttackCount[enemy] == 0 ) Enemy_AttackCount[enemy] = 32;
                int shot = 0;
                int EnemyX = (Enemy_X[enemy] >> 16) +
                        (Enemy_HitWidth[enemy] >> 1);
                int EnemyY = (Enemy_Y[enemy] >> 16) +
                        (Enemy_HitHeight[enemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;
                int flag = 0;
                if ((Enemy_Flag[enemy] & 0x01) != 0) {
                    if (MyTarget_X > 0) return;
                    flag = -1;
                }
                else {
                    if (MyTarget_X < 0) return;
                    flag = 1;
                }

                if ( (MyTarget_Y-32 < 0 ) && (MyTarget_Y+32 >0)){
			if( (shot = EnemyShotGenerator()) >0 ){
				shot--;
				EnemyShot_X[shot] = EnemyX << 16;
				EnemyShot_Y[shot] = (EnemyY - 8) << 16;
				EnemyShot_XSpeed[shot] = flag * 360448;
				EnemyShot_YSpeed[shot] = 0;
				EnemyShot_Width[shot] = 6;
				EnemyShot_Height[shot] = 6;
				EnemyShot_HitWidth[shot] = 3;
				EnemyShot_HitHeight[shot] = 3;
				EnemyShot_Attack[shot] = 8;
				EnemyShot_Flag[shot] = 0;
				EnemyShot_Count[shot] = 40;
				EnemyShot_GType[shot] = 2;
			}

                }
            }
}

public void EnemyAttackTypeBoss0(int enemy){
if(Enemy_AttackCount[enemy] == 0){
            Enemy_AttackCount[enemy] = 1024;
        }
        int AttackModulo = Enemy_AttackCount[enemy] & 0x1f;
        if(AttackModulo - 2 == 0 || AttackModulo - 4 == 0 ||
                AttackModulo - 6 == 0){
                int shot = 0;
                int EnemyX = (Enemy_X[enemy] >> 16) +
                        (Enemy_HitWidth[enemy] >> 1);
                int EnemyY = (Enemy_Y[enemy] >> 16) + 8;
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;


                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if(( shot = EnemyShotGenerator()) >0 ){
                    shot--;
                    this.AttackAiming(enemy,MyTarget_X,MyTarget_Y,shot);
                    EnemyShot_X[shot] = EnemyX << 16;
                    EnemyShot_Y[shot] = EnemyY << 16;
                    EnemyShot_XSpeed[shot] = 6 *
                    EnemyShot_XSpeed[shot];
                    EnemyShot_YSpeed[shot] = 6 *
                    EnemyShot_YSpeed[shot];
                    EnemyShot_Width[shot] = 6;
                    EnemyShot_Height[shot] = 6;
                    EnemyShot_HitWidth[shot] = 3;
                    EnemyShot_HitHeight[shot] = 3;
                    EnemyShot_Attack[shot] = 8;
                    EnemyShot_Flag[shot] = 0;
                    EnemyShot_Count[shot] = 40;
                    EnemyShot_GType[shot] = 2;
                }
                }
            }
            int AttackModulo2 = Enemy_AttackCount[enemy] & 0x3f;
        if(AttackModulo2 - 40 == 0 || AttackModulo2 - 44 == 0 ||
                AttackModulo2 - 48 == 0 || AttackModulo2 - 52 == 0 ||
                AttackModulo2 - 56 == 0 || AttackModulo2 - 60 == 0){
                int shot = 0;
                if(( shot = EnemyShotGenerator()) >0){
                    shot--;
                    EnemyShot_X[shot] = Enemy_X[enemy] + 0x200000;
                    EnemyShot_Y[shot] = Enemy_Y[enemy] + 0x200000;

                    // AttackModulo2 is one of 40, 44 … 60 here, so (m - 40) >> 2 is 0..5, the six
                    // table entries. Example: 52 gives index 3, -196608 = -3.0 pixels per frame.
                    EnemyShot_XSpeed[shot] = Table_Speed_X2[( AttackModulo2
                    - 40) >> 2];
                    EnemyShot_YSpeed[shot] = -0x80000;

                    EnemyShot_Width[shot] = 8;
                    EnemyShot_Height[shot] = 8;
                    EnemyShot_HitWidth[shot] = 4;
                    EnemyShot_HitHeight[shot] = 4;
                    EnemyShot_Attack[shot] = 16;
                    EnemyShot_Flag[shot] = 1;
                    EnemyShot_Count[shot] = 80;
                    EnemyShot_GType[shot] = 3;
                }
            }
            int AttackModulo3 = Enemy_AttackCount[enemy] & 0x7f;
        if(AttackModulo3- 20 == 0 || AttackModulo3 - 26 == 0){
                int shot = 0;
                // Fan of seven shots.
                int Table_XSpeed[] = {-327680, -399769, -425984, -399769,
                -327680, -216268, -72089};
                int Table_YSpeed[] = {275251, 144179, 0, -144179, -275251,
                -367001, -419430};
                for(int i = 6 ; i >= 0 ; i--){
                if(( shot = EnemyShotGenerator()) > 0){
                    shot--;
                    EnemyShot_X[shot] = Enemy_X[enemy];
                    EnemyShot_Y[shot] = Enemy_Y[enemy]+  0x90000;
                    EnemyShot_XSpeed[shot] = Table_XSpeed[i];
                    EnemyShot_YSpeed[shot] = Table_YSpeed[i];
                    EnemyShot_Width[shot] = 6;
                    EnemyShot_Height[shot] = 6;
                    EnemyShot_HitWidth[shot] = 3;
                    EnemyShot_HitHeight[shot] = 3;
                    EnemyShot_Attack[shot] = 8;
                    EnemyShot_Flag[shot] = 0;
                    EnemyShot_Count[shot] = 40;
                    EnemyShot_GType[shot] = 2;
                }
                }
            }
            int AttackModulo4 = Enemy_AttackCount[enemy] & 0xff;

        if(AttackModulo4- 197 == 0 || AttackModulo4 - 149 == 0){
                int shot = 0;
                for(int i = 0 ;  i- 3 <=0 ; i++){
                if(( shot = EnemyShotGenerator()) > 0){
                    shot--;
                    EnemyShot_X[shot] = Enemy_X[enemy]  -  0x100000;
                    EnemyShot_Y[shot] = Enemy_Y[enemy]+  0x100000;
                    EnemyShot_XSpeed[shot] = - (5 << 16) - i * (1 << 16 );
                    EnemyShot_YSpeed[shot] = 0;
                    EnemyShot_Width[shot] = 32;
                    EnemyShot_Height[shot] = 32;
                    EnemyShot_HitWidth[shot] = 12;
                    EnemyShot_HitHeight[shot] = 12;
                    EnemyShot_Attack[shot] = 30;
                    EnemyShot_Flag[shot] = 0;
                    EnemyShot_Count[shot] = 80;
                    EnemyShot_GType[shot] = 4;

                }
                }
                Enemy_X[enemy] = Enemy_X[enemy] + 0x80000;
            }
            if(AttackModulo4- 198 == 0 || AttackModulo4 - 200 == 0 ||
                AttackModulo4- 202 == 0 || AttackModulo4 - 204 == 0 ||
                AttackModulo4- 206 == 0 || AttackModulo4 - 151 == 0||
                AttackModulo4- 153 == 0 || AttackModulo4 - 155 == 0||
                AttackModulo4- 157 == 0 || AttackModulo4 - 159 == 0){
                // Take the first free explosion slot.
                for(int i = 31 ; i>= 0 ; i--){
                if(( Exp_Flag[i] & 0x800)  != 0){
                    Exp_X[i] = Enemy_X[enemy] - 0x100000;
                    Exp_Y[i] = Enemy_Y[enemy] + 0x160000;
                    Exp_XSpeed[i] = 0;
                    Exp_YSpeed[i] = 0;
                    Exp_GType[i]  = 5;
                    Exp_Flag[i] = (Exp_Flag[i] & ~0x800);
                    Exp_Count[i] = 1;
                    break;
                }
                }
            }
            if((AttackModulo4 - 207 == 0 || AttackModulo4 - 159 == 0)){
                Enemy_XSpeed[enemy] = 0;
            }

}

public void EnemyAttackType5(int enemy){

if(Enemy_AttackCount[enemy] == 0 ){
                Enemy_AttackCount[enemy] = 31;
                }
        if(Enemy_AttackCount[enemy]== 2 ||
           Enemy_AttackCount[enemy] == 4 ||
           Enemy_AttackCount[enemy] == 6 ||
           Enemy_AttackCount[enemy] == 8 ||
           Enemy_AttackCount[enemy] == 10 ||
           Enemy_AttackCount[enemy] == 12)
        {
                int shot = 0;
                int EnemyX = (Enemy_X[enemy] >> 16) +
                        (Enemy_HitWidth[enemy] >> 1);
                int EnemyY = (Enemy_Y[enemy] >> 16) +
                        (Enemy_HitHeight[enemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;
                int ShotxOffSet = 0;

                if ((Enemy_Flag[enemy] & 0x01) != 0) {
                    ShotxOffSet = -10 << 16;
                    if (MyTarget_X > 0) return;
                }
                else {
                    ShotxOffSet = 22 << 16;
                    if (MyTarget_X < 0) return;
                }
                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if(( shot = EnemyShotGenerator()) > 0){
                    Enemy_XSpeed[enemy] = 0;
                    shot--;
                    this.AttackAiming(enemy,MyTarget_X,MyTarget_Y,shot);
                    EnemyShot_X[shot] = Enemy_X[enemy] + ShotxOffSet;
                    EnemyShot_Y[shot] = (EnemyY - 10) << 16;
                    EnemyShot_XSpeed[shot] = 5 *
                    EnemyShot_XSpeed[shot];
                    EnemyShot_YSpeed[shot] = 5 *
                    EnemyShot_YSpeed[shot];
                    EnemyShot_Width[shot] = 20;
                    EnemyShot_Height[shot] = 20;
                    EnemyShot_HitWidth[shot] = 8;
                    EnemyShot_HitHeight[shot] = 8;
                    EnemyShot_Attack[shot] = 8;
                    EnemyShot_Flag[shot] = 0;
                    EnemyShot_Count[shot] = 10;
                    EnemyShot_GType[shot] = 5;

                }
                }
            }
}

  //敵の攻撃種別(6)
  public void EnemyAttackType6 (int enemy) {
    int x;
    int y;
    int xs;
    int ys;
    int shot;
    int i;
    
    if (Enemy_AttackCount [enemy] == 0) {
      Enemy_AttackCount [enemy] = (256 << 2);
    }
    if ((Enemy_AttackCount [enemy] & 0x1f) == 30) {
      
      x = Enemy_X [enemy] >> 16;
      y = (Enemy_Y [enemy] >> 16) + 27;
      xs = (My_X >> 16) + 8 - x;
      ys = (My_Y >> 16) + 16 - y;
      
      if (xs - 112 < 0  &&  xs + 112 > 0  &&
          ys - 112 < 0  &&  ys + 112 > 0) {
        
        shot = EnemyShotGenerator ();
        if ((shot > 0)) {
          shot = shot - 1;
          AttackAiming (enemy, xs, ys, shot);
          EnemyShot_X [shot] = x << 16;
          EnemyShot_Y [shot] = y << 16;
          EnemyShot_XSpeed [shot] = EnemyShot_XSpeed [shot] * 2;
          EnemyShot_YSpeed [shot] = EnemyShot_YSpeed [shot] * 2;
          EnemyShot_Width [shot] = 32;
          EnemyShot_Height [shot] = 32;
          EnemyShot_HitWidth [shot] = 10;
          EnemyShot_HitHeight [shot] = 10;
          EnemyShot_Attack [shot] = 4;
          EnemyShot_Flag [shot] = 0;
          EnemyShot_Count [shot] = 60;
          EnemyShot_GType [shot] = 15;
        }
      }
    }
    if ((Enemy_AttackCount [enemy] & 0x0f) == 4  ||
        (Enemy_AttackCount [enemy] & 0x0f) == 8) {
      x = (Enemy_X [enemy] >> 16) + 10;
      y = (Enemy_Y [enemy] >> 16) + 67;
      xs = (My_X >> 16) + 8 - x;
      ys = (My_Y >> 16) + 16 - y;

      if (xs - 112 < 0  &&  xs + 112 > 0  &&
          ys - 112 < 0  &&  ys + 112 > 0) {

        for (i = 1; i >= 0; i--) {
          shot = EnemyShotGenerator ();
          if ((shot > 0)) {
            shot = shot - 1;
            AttackAiming (enemy, xs, ys, shot);
            EnemyShot_X [shot] = x << 16;
            EnemyShot_Y [shot] = y << 16;
            EnemyShot_XSpeed [shot] = (7 - i) * EnemyShot_XSpeed [shot];
            EnemyShot_YSpeed [shot] = (7 - i) * EnemyShot_YSpeed [shot];
            EnemyShot_Width [shot] = 6;
            EnemyShot_Height [shot] = 6;
            EnemyShot_HitWidth [shot] = 3;
            EnemyShot_HitHeight [shot] = 3;
            EnemyShot_Attack [shot] = 8;
            EnemyShot_Flag [shot] = 0;
            EnemyShot_Count [shot] = 40;
            EnemyShot_GType [shot] = 2;
          }
        }
      }
    }
  }
  //敵の攻撃種別(7)
  public void EnemyAttackType7 (int enemy) {
    int x;
    int y;
    int xs;
    int ys;
    int shot;
    int phase;
    int i;

    if (Enemy_AttackCount [enemy] == 0) {
      Enemy_AttackCount [enemy] = (256 << 2) - 1;
    }
    phase = Enemy_AttackCount [enemy] & 0x7f;
    if (phase == 40  ||  phase == 42  ||
        phase == 44  ||  phase == 46  ||
        phase == 48  ||  phase == 50) {
      
      shot = EnemyShotGenerator ();
      if ((shot > 0)) {
        shot = shot - 1;
        EnemyShot_X [shot] = Enemy_X [enemy] + (14 << 16);
        EnemyShot_Y [shot] = Enemy_Y [enemy] + (48 << 16);
        EnemyShot_XSpeed [shot] = -340787;
        EnemyShot_YSpeed [shot] = 196608;
        EnemyShot_Width [shot] = 4;
        EnemyShot_Height [shot] = 4;
        EnemyShot_HitWidth [shot] = 2;
        EnemyShot_HitHeight [shot] = 2;
        EnemyShot_Attack [shot] = 2;
        EnemyShot_Flag [shot] = 0;
        EnemyShot_Count [shot] = 40;
        EnemyShot_GType [shot] = 2;
      }
      
      shot = EnemyShotGenerator ();
      if ((shot > 0)) {
        shot = shot - 1;
        EnemyShot_X [shot] = Enemy_X [enemy] + (14 << 16);
        EnemyShot_Y [shot] = Enemy_Y [enemy] + (48 << 16);
        EnemyShot_XSpeed [shot] = -196608;
        EnemyShot_YSpeed [shot] = 340787;
        EnemyShot_Width [shot] = 4;
        EnemyShot_Height [shot] = 4;
        EnemyShot_HitWidth [shot] = 2;
        EnemyShot_HitHeight [shot] = 2;
        EnemyShot_Attack [shot] = 2;
        EnemyShot_Flag [shot] = 0;
        EnemyShot_Count [shot] = 40;
        EnemyShot_GType [shot] = 2;
      }
     
    }
    
    if ((Enemy_AttackCount [enemy] & 0x1f) == 20) {
      x = Enemy_X [enemy] >> 16;
      y = (Enemy_Y [enemy] >> 16) + 100;
      xs = (My_X >> 16) + 8 - x;
      ys = (My_Y >> 16) + 16 - y;

      if (xs - 112 < 0  &&  xs + 112 > 0  &&
          ys - 112 < 0  &&  ys + 112 > 0) {
        for (i = 1; i >= 0; i--) {
          shot = EnemyShotGenerator ();
          if ((shot > 0)) {
            shot = shot - 1;
            AttackAiming (enemy, xs, ys, shot);
            EnemyShot_X [shot] = x << 16;
            EnemyShot_Y [shot] = y << 16;
            EnemyShot_XSpeed [shot] = (6 - i) * EnemyShot_XSpeed [shot];
            EnemyShot_YSpeed [shot] = (6 - i) * EnemyShot_YSpeed [shot];
            EnemyShot_Width [shot] = 32;
            EnemyShot_Height [shot] = 32;
            EnemyShot_HitWidth [shot] = 10;
            EnemyShot_HitHeight [shot] = 10;
            EnemyShot_Attack [shot] = 8;
            EnemyShot_Flag [shot] = 0;
            EnemyShot_Count [shot] = 40;
            EnemyShot_GType [shot] = 16;
          }
        }
      }
    }
    
    phase = (Enemy_AttackCount [enemy] + 64) & 0x7f;
    if ((phase - 5) == 0) {
      for (i = 2; i >= 0; i--) {
        shot = EnemyShotGenerator ();
        if ((shot > 0)) {
          shot = shot - 1;
          EnemyShot_X [shot] = Enemy_X [enemy] - (32 << 16);
          EnemyShot_Y [shot] = Enemy_Y [enemy] + (56 << 16) + ((i << 4) << 16);
          EnemyShot_XSpeed [shot] = -1048576;
          EnemyShot_YSpeed [shot] = 0;
          EnemyShot_Width [shot] = 16;
          EnemyShot_Height [shot] = 16;
          EnemyShot_HitWidth [shot] = 8;
          EnemyShot_HitHeight [shot] = 8;
          EnemyShot_Attack [shot] = 16;
          EnemyShot_Flag [shot] = 0;
          EnemyShot_Count [shot] = 20;
          EnemyShot_GType [shot] = 6 + i;
        }
      }
    }
    if ((phase - 4) <= 0) {
      for (i = 2; i >= 0; i--) {
        shot = EnemyShotGenerator ();
        if ((shot > 0)) {
          shot = shot - 1;
          EnemyShot_X [shot] = Enemy_X [enemy] - (32 << 16);
          EnemyShot_Y [shot] = Enemy_Y [enemy] + (56 << 16) + ((i << 4) << 16);
          EnemyShot_XSpeed [shot] = -1048576;
          EnemyShot_YSpeed [shot] = 0;
          EnemyShot_Width [shot] = 16;
          EnemyShot_Height [shot] = 16;
          EnemyShot_HitWidth [shot] = 8;
          EnemyShot_HitHeight [shot] = 8;
          EnemyShot_Attack [shot] = 16;
          EnemyShot_Flag [shot] = 0;
          EnemyShot_Count [shot] = 20;
          EnemyShot_GType [shot] = 9 + i;
        }
      }
    }
    if ((phase - 5) <= 0) {
      for (i = 2; i >= 0; i--) {
        shot = EnemyShotGenerator ();
        if ((shot > 0)) {
          shot = shot - 1;
          EnemyShot_X [shot] = Enemy_X [enemy] - (16 << 16);
          EnemyShot_Y [shot] = Enemy_Y [enemy] + (56 << 16) + ((i << 4) << 16);
          EnemyShot_XSpeed [shot] = -1048576;
          EnemyShot_YSpeed [shot] = 0;
          EnemyShot_Width [shot] = 16;
          EnemyShot_Height [shot] = 16;
          EnemyShot_HitWidth [shot] = 8;
          EnemyShot_HitHeight [shot] = 8;
          EnemyShot_Attack [shot] = 16;
          EnemyShot_Flag [shot] = 0;
          EnemyShot_Count [shot] = 0;
          EnemyShot_GType [shot] = 12 + i;
        }
      }
    }
    if ((phase - 6) == 0  ||  (phase - 8) == 0  ||
        (phase - 10) == 0  ||  (phase - 12) == 0  ||
        (phase - 14) == 0  ||  (phase - 16) == 0) {
      for (i = 31; i >= 0; i--) {
        if ((Exp_Flag [i] & 0x800) != 0) {
          Exp_X [i] = Enemy_X [enemy] - (16 << 16);
          Exp_Y [i] = Enemy_Y [enemy] + (64 << 16);
          Exp_XSpeed [i] = 0;
          Exp_YSpeed [i] = 0;
          Exp_GType [i] = 4;
          Exp_Flag [i] = Exp_Flag [i] & ~0x800;
          Exp_Count [i] = 1;
          i = -1;
        }
      }
    }
  }
  //敵の攻撃情報リスト生成
  public int EnemyShotGenerator () {
    int i;
    for (i = EnemyShot_Max - 1; i >= 0; i--) {
      if ((EnemyShot_Flag [i] & 0x800) != 0) {
        return (i + 1);
      }
    }
    return 0;
  }
  //敵の攻撃（自機狙い）
  public void AttackAiming(int enemy, int xs, int ys, int shot) {
    int sign_x;
    int sign_y;
    int tmp_x;
    int tmp_y;
    sign_x = 1;
    sign_y = 1;
    if (xs < 0) {
      sign_x = -1;
      xs = -xs;
    }
    if (ys < 0) {
      sign_y = -1;
      ys = -ys;
    }
    tmp_x = xs >> 4;
    tmp_y = ys >> 4;
    EnemyShot_XSpeed [shot] = sign_x * Table_AAiming [tmp_y][tmp_x];
    EnemyShot_YSpeed [shot] = sign_y * Table_AAiming [tmp_x][tmp_y];
  }
  //GameMain用移動処理(敵の攻撃)
  public void GameMainEnemyShot () {
    int i;
    int my_top;
    int my_bottom;
    int my_left;
    int my_right;
    int my_left_back;
    int my_right_back;
    int shot_top;
    int shot_bottom;
    int shot_left;
    int shot_right;

    my_top = My_Y >> 16;
    my_bottom = my_top + 32;
    my_left = (My_X >> 16) + (32 >> 1) - (16 >> 1);
    my_right = my_left + 16;
    //向きに応じた背面側の判定範囲
    if ((My_ActFlag & 0x01) != 0) {
      my_left_back = My_X >> 16;
      my_right_back = my_left_back + (32 >> 2);
    } else {
      my_right_back = (My_X >> 16) + 32;
      my_left_back = my_right_back - (32 >> 2);
    }
    
    for (i = (EnemyShot_Max - 1); i >= 0; i--) {
      if ((EnemyShot_Flag [i] & 0x800) == 0) {
        EnemyShot_X [i] = EnemyShot_X [i] + EnemyShot_XSpeed [i];
        EnemyShot_Y [i] = EnemyShot_Y [i] + EnemyShot_YSpeed [i];
        if ((EnemyShot_Flag[i] & 0x01) != 0) {
          //重力(4/10)
          EnemyShot_YSpeed [i] = EnemyShot_YSpeed [i] + 26214;
        }
        EnemyShot_Count [i] = EnemyShot_Count [i] - 1;
        if ((ShotVsMapChip (
          EnemyShot_X [i],
          EnemyShot_Y [i],
          EnemyShot_Width [i],
          EnemyShot_Height [i]) != 0)) {
          if (EnemyShot_GType [i] - 4 >= 0) {
            ExpGenerator (
              EnemyShot_X [i],
              EnemyShot_Y [i],
              0x11);
          } else {
            ExpGenerator (
              EnemyShot_X [i],
              EnemyShot_Y [i],
              0x10);
          }
          EnemyShot_Count [i] = 0;
        }
        
        shot_left = (EnemyShot_X [i] >> 16) +
                    (EnemyShot_Width [i] >> 1) -
                    EnemyShot_HitWidth [i];
        shot_right = shot_left + (EnemyShot_HitWidth [i] << 1);
        shot_top = (EnemyShot_Y [i] >> 16) +
                   (EnemyShot_Height [i] >> 1) -
                   EnemyShot_HitHeight [i];
        shot_bottom = shot_top + (EnemyShot_HitHeight [i] << 1);
        if ((My_ActFlag & 0x0400) != 0) {
          if (shot_left - my_right_back < 0  &&
              shot_right - my_left_back > 0  &&
              shot_top - my_bottom < 0  &&
              shot_bottom - my_top > 0){
            if (EnemyShot_GType [i] - 4 >= 0) {
              ExpGenerator (
                EnemyShot_X [i],
                EnemyShot_Y [i],
                0x11);
              switch (EnemyShot_GType [i]) {
                case 4:
                  My_ActFlag = My_ActFlag | 0x01;
                  My_XSpeed = My_XSpeed +
                              (EnemyShot_XSpeed [i] / 2);
                  break;
                case 5:
                  My_XSpeed = My_XSpeed +
                              (EnemyShot_XSpeed [i] / 2);
                  break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                  My_XSpeed = My_XSpeed +
                              (EnemyShot_XSpeed [i] / 2);
                  break;
                case 15:
                case 16:
                  My_XSpeed = My_XSpeed +
                              (EnemyShot_XSpeed [i] / 2);
                  My_ActFlag = My_ActFlag | 0x01;
                  break;
                default:
                  break;
              }
              EnemyShot_Count [i] = 0;
            } else {
              ExpGenerator (
                EnemyShot_X [i],
                EnemyShot_Y [i],
                0x10);
              EnemyShot_Count [i] = 0;
            }
          }
        }
        if ((EnemyShot_Count [i] != 0)) {
          if (shot_left - my_right < 0  &&
              shot_right - my_left > 0  &&
              shot_top - my_bottom < 0  &&
              shot_bottom - my_top > 0) {
            My_AP = My_AP - EnemyShot_Attack [i];
            My_ActFlag = My_ActFlag | 0x200;
            EnemyShot_Count [i] = 0;
          }
        }
        if ((EnemyShot_Count [i] <= 0)) {
          EnemyShot_Flag [i] = 0x800;
        }
      }
    }
  }
  //GameMain用カメラ処理
  public void GameMainCamera () {
    int x;
    int y;

    //プレイヤーキャラクタ追尾型カメラ
    if ((My_ActFlag & 0x01) == 0) {
      x = My_X - (16 << 16);
    } else {
      x = My_X - (64 << 16);
    }
    y = My_Y - (40 << 16);
    if (Camera_X - (x + (5 << 16)) < 0) {
      if (Camera_X - (x - (5 << 16)) > 0) {
        Camera_X = x;
      } else {
        Camera_X = Camera_X + (5 << 16);
      }
    } else {
      Camera_X = Camera_X - (5 << 16);
    }
    if (Camera_Y - (y + (16 << 16) + (5 << 16)) < 0) {
      if (Camera_Y - (y - (5 << 16)) <= 0) {
        Camera_Y = y;
      }
    } else {
      Camera_Y = Camera_Y - (5 << 16);
    }

    if (Camera_X - Camera_Limit [Game_Stage] < 0) {
      Camera_X = Camera_Limit [Game_Stage];
    } else {
      if (Camera_X - ((((Map_Width << 4) - 112) << 16) -
                       Camera_Limit [Game_Stage]) > 0) {
        Camera_X = (((Map_Width << 4) - 112) << 16) -
                   Camera_Limit [Game_Stage];
      }
    }
    if (Camera_Y - Camera_Limit [Game_Stage] < 0) {
      Camera_Y = Camera_Limit [Game_Stage];
    } else {
      if (Camera_Y - ((((Map_Height << 4) - 112) << 16) -
                       Camera_Limit [Game_Stage]) > 0) {
        Camera_Y = (((Map_Height << 4) - 112) << 16) -
                   Camera_Limit [Game_Stage];
      }
    }
  }

    // Moves the player by its speed and resolves collisions with the 16-pixel map blocks (positions are 16.16 fixed point)
    public void MyVsMapChip2()
    {
        int[] My_Block_X = new int[2];
        int[] My_Block_Y = new int[3];
        int My_NextX = My_X + My_XSpeed;
        int My_NextY = My_Y + My_YSpeed;
        int My_RealXSpeed = My_XSpeed;
        int My_AreaWidth  = 8 + 16;
        int My_AreaHeight = 32;
        My_Block_X[0] = (My_NextX>>16) + 8;
        My_Block_X[1] = (My_Block_X[0] + 16 - 1) >> 4;
        My_Block_X[0] = My_Block_X[0] >> 4;
        My_Block_Y[0] = My_NextY>>16;
        My_Block_Y[1] = (My_Block_Y[0] + (My_AreaHeight >> 1)) >> 4;
        My_Block_Y[2] = (My_Block_Y[0] + My_AreaHeight - 1) >> 4;
        My_Block_Y[0] = My_Block_Y[0] >> 4;
        if((My_ActFlag & (1<<5)) != 0)
        {
            if(My_XSpeed > 0)
            {
                switch(Map_Front[My_Block_Y[0]][My_Block_X[1]])
                {
                    case 1:
                        My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                        My_RealXSpeed = 0;
                        break;
                    default:
                        switch(Map_Front[My_Block_Y[1]][My_Block_X[1]])
                        {
                            case 1:
                                My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                                My_RealXSpeed = 0;
                                break;
                            default:
                                break;
                        }
                }
            }
            else if(My_XSpeed < 0)
            {
                switch(Map_Front[My_Block_Y[0]][My_Block_X[0]])
                {
                    case 1:
                        My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                        My_RealXSpeed = 0;
                        break;
                    default:
                        switch(Map_Front[My_Block_Y[1]][My_Block_X[0]])
                        {
                            case 1:
                                My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                                My_RealXSpeed = 0;
                                break;
                            default:
                                break;
                        }
                }
            }
            switch(Map_Front[My_Block_Y[2]][My_Block_X[0]])
            {
                case 1:
                case 4:
                    My_Y = ((My_Block_Y[2] << 4) - My_AreaHeight) << 16;
                    My_YSpeed = 0;
                    My_ActFlag |= (1<<5);
                    My_ActFlag &= ~((1<<7)|(1<<4)|(1<<2));
                    break;
                default:
                    switch(Map_Front[My_Block_Y[2]][My_Block_X[1]])
                    {
                        case 1:
                        case 4:
                            My_Y = ((My_Block_Y[2] << 4) - My_AreaHeight) << 16;
                            My_YSpeed = 0;
                            My_ActFlag |= (1<<5);
                            My_ActFlag &= ~((1<<7)|(1<<4)|(1<<2));
                            break;
                        default:
                            My_DCount = 0;
                            My_ActFlag |= (1<<4);
                            My_ActFlag &= ~((1<<5)|(1<<1));
                            My_GType = 4;
                            break;
                    }
            }
            My_X += My_RealXSpeed;
            My_Y += My_YSpeed;
        }
        else
        {
            if(My_XSpeed >= 0)
            {
                if(My_YSpeed <= 0)
                {
                    switch(Map_Front[My_Block_Y[1]][My_Block_X[1]])
                    {
                        case 1:
                            My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                            My_RealXSpeed = 0;
                            break;
                        default:
                            switch(Map_Front[My_Block_Y[2]][My_Block_X[1]])
                            {
                                case 1:
                                    My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                                    My_RealXSpeed = 0;
                                    break;
                                default:
                                    break;
                            }
                    }
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[0]])
                    {
                        case 1:
                            My_Y = (My_Block_Y[0] + 1) << 4 << 16;
                            My_YSpeed = 0;
                            My_ActFlag |= (1<<4);
                            My_ActFlag &= ~(1<<2);
                            My_GType = 4;
                            break;
                    }
                    My_Block_X[1] = (((My_X + My_RealXSpeed)>>16) + My_AreaWidth - 1) >> 4;
                    My_Block_Y[0] = ((My_Y + My_YSpeed)>>16) >> 4;
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[1]])
                    {
                        case 1:
                            int Wk_Data = (My_Block_Y[0] + 1) << 4;
                            if(((My_Y>>16) - Wk_Data) >= 0 && (((My_Y + My_YSpeed)>>16) - Wk_Data) <= 0)
                            {
                                My_Y = Wk_Data << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<4);
                                My_ActFlag &= ~(1<<2);
                                My_GType = 4;
                            }
                            else
                            {
                                My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                                My_RealXSpeed = 0;
                            }
                            break;
                    }
                    My_X += My_RealXSpeed;
                    My_Y += My_YSpeed;
                }
                else
                {
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[1]])
                    {
                        case 1:
                            My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                            My_RealXSpeed = 0;
                            break;
                        default:
                            switch(Map_Front[My_Block_Y[1]][My_Block_X[1]])
                            {
                                case 1:
                                    My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                                    My_RealXSpeed = 0;
                                    break;
                                default:
                                    break;
                            }
                    }
                    switch(Map_Front[My_Block_Y[2]][My_Block_X[0]])
                    {
                        case 1:
                            My_Y = ((My_Block_Y[2] << 4) - My_AreaHeight) << 16;
                            My_YSpeed = 0;
                            My_ActFlag |= (1<<5);
                            My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            break;
                        case 4:
                            int Wk_Data1 = My_Block_Y[2] << 4;
                            if(((My_Y>>16) + My_AreaHeight - Wk_Data1) <= 0 && (((My_Y + My_YSpeed)>>16) + My_AreaHeight - Wk_Data1) >= 0)
                            {
                                My_Y = (Wk_Data1 - My_AreaHeight) << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<5);
                                My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            }
                            break;
                    }
                    My_Block_X[1] = (((My_X + My_RealXSpeed)>>16) + My_AreaWidth - 1) >> 4;
                    My_Block_Y[2] = (((My_Y + My_YSpeed)>>16) + My_AreaHeight - 1) >> 4;
                    switch(Map_Front[My_Block_Y[2]][My_Block_X[1]])
                    {
                        case 1:
                            int Wk_Data1 = My_Block_Y[2] << 4;
                            if(((My_Y>>16) + My_AreaHeight - Wk_Data1) <= 0 && (((My_Y + My_YSpeed)>>16) + My_AreaHeight - Wk_Data1) >= 0)
                            {
                                My_Y = (Wk_Data1 - My_AreaHeight) << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<5);
                                My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            }
                            else
                            {
                                if(My_XSpeed != 0)
                                {
                                    My_X = ((My_Block_X[1] << 4) - My_AreaWidth) << 16;
                                    My_RealXSpeed = 0;
                                }
                                else
                                {
                                    My_Y = (Wk_Data1 - My_AreaHeight) << 16;
                                    My_YSpeed = 0;
                                    My_ActFlag |= (1<<5);
                                    My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                                }
                            }
                            break;
                        case 4:
                            int Wk_Data2 = My_Block_Y[2] << 4;
                            if(((My_Y>>16) + My_AreaHeight - Wk_Data2) <= 0 && (((My_Y + My_YSpeed)>>16) + My_AreaHeight - Wk_Data2) >= 0)
                            {
                                My_Y = (Wk_Data2 - My_AreaHeight) << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<5);
                                My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            }
                            break;
                    }
                    My_X += My_RealXSpeed;
                    My_Y += My_YSpeed;
                }
            }
            else
            {
                if(My_YSpeed <= 0)
                {
                    switch(Map_Front[My_Block_Y[1]][My_Block_X[0]])
                    {
                        case 1:
                            My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                            My_RealXSpeed = 0;
                            break;
                        default:
                            switch(Map_Front[My_Block_Y[2]][My_Block_X[0]])
                            {
                                case 1:
                                    My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                                    My_RealXSpeed = 0;
                                    break;
                                default:
                                    break;
                            }
                    }
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[1]])
                    {
                        case 1:
                            My_Y = (My_Block_Y[0] + 1) << 4 << 16;
                            My_YSpeed = 0;
                            My_ActFlag |= (1<<4);
                            My_ActFlag &= ~(1<<2);
                            My_GType = 4;
                            break;
                    }
                    My_Block_X[0] = (((My_X + My_RealXSpeed)>>16) + 8) >> 4;
                    My_Block_Y[0] = ((My_Y + My_YSpeed)>>16) >> 4;
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[0]])
                    {
                        case 1:
                            int Wk_Data = (My_Block_Y[0] + 1) << 4;
                            if(((My_Y>>16) - Wk_Data) >= 0 && (((My_Y + My_YSpeed)>>16) - Wk_Data) <= 0)
                            {
                                My_Y = Wk_Data << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<4);
                                My_ActFlag &= ~(1<<2);
                                My_GType = 4;
                            }
                            else
                            {
                                My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                                My_RealXSpeed = 0;
                            }
                            break;
                    }
                    My_X += My_RealXSpeed;
                    My_Y += My_YSpeed;
                }
                else
                {
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[0]])
                    {
                        case 1:
                            My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                            My_RealXSpeed = 0;
                            break;
                        default:
                            switch(Map_Front[My_Block_Y[1]][My_Block_X[0]])
                            {
                                case 1:
                                    My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                                    My_RealXSpeed = 0;
                                    break;
                                default:
                                    break;
                            }
                    }
                    switch(Map_Front[My_Block_Y[2]][My_Block_X[1]])
                    {
                        case 1:
                            My_Y = ((My_Block_Y[2] << 4) - My_AreaHeight) << 16;
                            My_YSpeed = 0;
                            My_ActFlag |= (1<<5);
                            My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            break;
                        case 4:
                            int Wk_Data1 = My_Block_Y[2] << 4;
                            if(((My_Y>>16) + My_AreaHeight - Wk_Data1) <= 0 && (((My_Y + My_YSpeed)>>16) + My_AreaHeight - Wk_Data1) >= 0)
                            {
                                My_Y = (Wk_Data1 - My_AreaHeight) << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<5);
                                My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            }
                            break;
                    }
                    My_Block_X[0] = (((My_X + My_RealXSpeed)>>16) + 8) >> 4;
                    My_Block_Y[2] = (((My_Y + My_YSpeed)>>16) + My_AreaHeight - 1) >> 4;
                    switch(Map_Front[My_Block_Y[2]][My_Block_X[0]])
                    {
                        case 1:
                            int Wk_Data1 = My_Block_Y[2] << 4;
                            if(((My_Y>>16) + My_AreaHeight - Wk_Data1) <= 0 && (((My_Y + My_YSpeed)>>16) + My_AreaHeight - Wk_Data1) >= 0)
                            {
                                My_Y = (Wk_Data1 - My_AreaHeight) << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<5);
                                My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            }
                            else
                            {
                                My_X = ((My_Block_X[0] + 1) << 4) - 8 << 16;
                                My_RealXSpeed = 0;
                            }
                            break;
                        case 4:
                            int Wk_Data2 = My_Block_Y[2] << 4;
                            if(((My_Y>>16) + My_AreaHeight - Wk_Data2) <= 0 && (((My_Y + My_YSpeed)>>16) + My_AreaHeight - Wk_Data2) >= 0)
                            {
                                My_Y = (Wk_Data2 - My_AreaHeight) << 16;
                                My_YSpeed = 0;
                                My_ActFlag |= (1<<5);
                                My_ActFlag &= ~((1<<7)|(1<<6)|(1<<4)|(1<<2));
                            }
                            break;
                    }
                    My_X += My_RealXSpeed;
                    My_Y += My_YSpeed;
                }
            }
        }
    }

    // Bits 0-1: no floor below the left/right edge; bits 2-5: first solid corner (top-left, top-right, bottom-left, bottom-right)
    public int EnemyVsMapChip(int Wk_X, int Wk_Y, int Wk_Width, int Wk_Height)
    {
    	int[] Enemy_Block_X = new int[2];
        int[] Enemy_Block_Y = new int[3];
        Enemy_Block_X[0] = Wk_X>>16;
        Enemy_Block_X[0] = Enemy_Block_X[0] >> 4;
        Enemy_Block_X[1] = ((Wk_X>>16) + Wk_Width - 1) >> 4;
        Enemy_Block_Y[0] = Wk_Y>>16;
        Enemy_Block_Y[0] = Enemy_Block_Y[0] >> 4;
        Enemy_Block_Y[1] = ((Wk_Y>>16) + Wk_Height) >> 4;
        int Wk_Data = 0;
        if(Map_Front[Enemy_Block_Y[1]][Enemy_Block_X[0]] == 0)Wk_Data |= (1<<0);
        if(Map_Front[Enemy_Block_Y[1]][Enemy_Block_X[1]] == 0)Wk_Data |= (1<<1);
        Enemy_Block_Y[1] = ((Wk_Y>>16) + Wk_Height - 1) >> 4;
        switch(Map_Front[Enemy_Block_Y[0]][Enemy_Block_X[0]])
        {
            case 1:
                return Wk_Data | (1<<2);
            default:
                switch(Map_Front[Enemy_Block_Y[0]][Enemy_Block_X[1]])
                {
                    case 1:
                        return Wk_Data | (1<<3);
                    default:
                        switch(Map_Front[Enemy_Block_Y[1]][Enemy_Block_X[0]])
                        {
                            case 1:
                                return Wk_Data | (1<<4);
                            default:
                                switch(Map_Front[Enemy_Block_Y[1]][Enemy_Block_X[1]])
                                {
                                    case 1:
                                        return Wk_Data | (1<<5);
                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
        }
        return Wk_Data;
    }

    public int ShotVsMapChip(int Wk_X, int Wk_Y, int Wk_Width, int Wk_Height)
    {
        switch(Map_Front[(Wk_Y>>16) + (Wk_Height>>1) >> 4][(Wk_X>>16) + (Wk_Width>>1) >> 4])
        {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    // Returns the hit enemy's index + 1, or 0 when no active enemy overlaps the shot
    public int ShotVsEnemy(int Wk_X, int Wk_Y, int Wk_Width, int Wk_Height)
    {
    	int[] Shot_Edge_X = new int[2];
        int[] Shot_Edge_Y = new int[2];
        Shot_Edge_X[0] = Wk_X>>16;
        Shot_Edge_Y[0] = Wk_Y>>16;
        Shot_Edge_X[1] = Shot_Edge_X[0] + Wk_Width;
        Shot_Edge_Y[1] = Shot_Edge_Y[0] + Wk_Height;
        for(int Wk_Count = Enemy_Max - 1; Wk_Count >= 0; Wk_Count--)
        {
            if((Enemy_Flag[Wk_Count] & (1<<11)) != 0)continue;
            if((Shot_Edge_X[0] - ((Enemy_X[Wk_Count]>>16) + Enemy_HitWidth[Wk_Count])) < 0)
            {
                if((Shot_Edge_X[1] - (Enemy_X[Wk_Count]>>16)) > 0)
                {
                    if((Shot_Edge_Y[0] - ((Enemy_Y[Wk_Count]>>16) + Enemy_HitHeight[Wk_Count])) < 0)
                    {
                        if((Shot_Edge_Y[1] - (Enemy_Y[Wk_Count]>>16)) > 0)
                        {
                            return Wk_Count + 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public void GameDraw() {
        FillRect(0, 0, 0);
        GameDrawEtc();
        offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 104);     
        switch(Game_Stage)
        {
            case 0:
                offGfx.drawImage(Img_Back, Draw_Zero_X, Draw_Zero_Y + TableD_Back_Y[Game_Stage], 0);
                offGfx.setColor(15 + ((Game_MainTimer & 15) << 4), 0, 0);
                offGfx.drawLine(6+Draw_Zero_X, 60+Draw_Zero_Y, 6+Draw_Zero_X, 60+Draw_Zero_Y);
                offGfx.drawLine(21+Draw_Zero_X, 68+Draw_Zero_Y, 21+Draw_Zero_X, 68+Draw_Zero_Y);
                offGfx.setColor(15 + (((Game_MainTimer + 4) & 15) << 4), 0, 0);
                offGfx.drawLine(82+Draw_Zero_X, 65+Draw_Zero_Y, 82+Draw_Zero_X, 65+Draw_Zero_Y);
                offGfx.drawLine(93+Draw_Zero_X, 60+Draw_Zero_Y, 93+Draw_Zero_X, 60+Draw_Zero_Y);
                break;
            case 1:
                GameDrawMapChipBack();
                break;
            default:
                offGfx.drawImage(Img_Back, Draw_Zero_X, Draw_Zero_Y + TableD_Back_Y[Game_Stage], 0);
                break;
        }
        GameDrawMapChip2();
        GameDrawMyShot();
        GameDrawMyChar();
        GameDrawMyBurst();
        GameDrawEnemy();
        GameDrawExp();
        GameDrawEnemyShot();
    }

    public void GameDrawMyChar()
    {
        if((My_ActFlag & (1<<9)) == 0)
        {
            offGfx.drawImage(Img_My[My_ActFlag & 1][TableD_My_Anime[My_GType][My_AnimeCount]], (My_X - Camera_X>>16) + Draw_Zero_X, (My_Y - Camera_Y>>16) + Draw_Zero_Y, 0);
            offGfx.drawImage(Img_MyParts[My_ActFlag & 1][My_Weapon], (My_X + TableD_My_Arm_X[My_Weapon][My_ActFlag & 1][My_AttackCount & 7] - Camera_X>>16) + Draw_Zero_X, (My_Y - Camera_Y>>16) + Draw_Zero_Y, 0);
        }
        else
        {
            My_ActFlag &= ~(1<<9);
        }
    }

    public void GameDrawMyBurst()
    {
        if((MyBurst_Flag & (1<<11)) == 0)
        {
            offGfx.drawImage(Img_MyParts[My_ActFlag & 1][2], (My_X + TableD_Burst_Type_X[My_ActFlag & 1] - Camera_X>>16) + Draw_Zero_X, ((My_Y + (16<<16)) - Camera_Y>>16) + Draw_Zero_Y, 0);
        }
    }

    public void GameDrawMyShot()
    {
        int View_Right = (Camera_X>>16) + 112;
        int View_Left = Camera_X>>16;
        int View_Up = Camera_Y>>16;
        int View_Down = (Camera_Y>>16) + 104;
        for(int Wk_Count = 7; Wk_Count >= 0; Wk_Count--)
        {
            if((MyShot_Flag[Wk_Count] & (1<<11)) == 0)
            {
                if((MyShot_X[Wk_Count]>>16) - View_Right < 0)
                {
                    if((MyShot_X[Wk_Count]>>16) + MyShot_HitWidth[Wk_Count] - View_Left > 0)
                    {
                        if((MyShot_Y[Wk_Count]>>16) - View_Down < 0)
                        {
                            if((MyShot_Y[Wk_Count]>>16) + MyShot_HitHeight[Wk_Count] - View_Up > 0)
                            {
                                offGfx.drawImage(Img_MyShot[My_Weapon], (MyShot_X[Wk_Count] - Camera_X>>16) + Draw_Zero_X, (MyShot_Y[Wk_Count] - Camera_Y>>16) + Draw_Zero_Y, 0);
                            }
                            else MyShot_Count[Wk_Count] = 0;
                        }
                        else MyShot_Count[Wk_Count] = 0;
                    }
                    else MyShot_Count[Wk_Count] = 0;
                }
                else MyShot_Count[Wk_Count] = 0;
            }
        }
    }

    public void GameDrawExp()
    {
        int View_Right = (Camera_X>>16) + 112;
        int View_Left = Camera_X>>16;
        int View_Up = Camera_Y>>16;
        int View_Down = (Camera_Y>>16) + 104;
        for(int Wk_Count = 31; Wk_Count >= 0; Wk_Count--)
        {
            if((Exp_Flag[Wk_Count] & (1<<11)) != 0)continue;
            if((Exp_X[Wk_Count]>>16) - View_Right < 0)
            {
                if((Exp_X[Wk_Count]>>16) + 32 - View_Left > 0)
                {
                    if((Exp_Y[Wk_Count]>>16) - View_Down < 0)
                    {
                        if((Exp_Y[Wk_Count]>>16) + 32 - View_Up > 0)
                        {
                        	int Wk_Data = Exp_Count[Wk_Count];
                            switch(Exp_GType[Wk_Count])
                            {
                                case 4:
                                    offGfx.setColor(255, 255, 255);
                                    offGfx.fillArc((Exp_X[Wk_Count] - Camera_X>>16) + Draw_Zero_X, (Exp_Y[Wk_Count] - Camera_Y>>16) + Draw_Zero_Y, 32, 32, 0, 360);
                                    break;
                                case 5:
                                    offGfx.setColor(255, 255, 255);
                                    offGfx.fillArc((Exp_X[Wk_Count] - Camera_X>>16) + Draw_Zero_X, (Exp_Y[Wk_Count] - Camera_Y>>16) + Draw_Zero_Y, 16, 16, 0, 360);
                                    break;
                                default:
                                    if(Wk_Data - 4 < 0)offGfx.drawImage(Img_Exp[TableD_Exp_Anime[Exp_GType[Wk_Count]][Wk_Data]], (Exp_X[Wk_Count] - Camera_X>>16) + Draw_Zero_X, (Exp_Y[Wk_Count] - Camera_Y>>16) + Draw_Zero_Y, 0);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

	public void GameDrawEnemy() {
		int i;
		int View_Right;
		int View_Left;
		int View_Up;
		int View_Down;

		View_Right = (Camera_X >> 16) + 112;
		View_Left = (Camera_X >> 16) + 0;
		View_Up = (Camera_Y >> 16) + 0;
		View_Down = (Camera_Y >> 16) + 104;

		for (i = Enemy_Max - 1; i >= 0; i--) {
			if ((Enemy_Flag[i] & 2048) != 0) {
				continue;
			}

			if ((Enemy_X[i] >> 16) - View_Right >= 0
					|| (Enemy_X[i] >> 16) + Enemy_HitWidth[i] - View_Left <= 0
					|| (Enemy_Y[i] >> 16) - View_Down >= 0
					|| (Enemy_Y[i] >> 16) + Enemy_HitHeight[i] - View_Up <= 0) {
				continue;
			}

			if ((Enemy_Flag[i] & 512) == 0) {
				offGfx
						.drawImage(
								Img_Enemy[Enemy_Flag[i] & 1][TableD_Enemy_Anime[Enemy_GType[i] - 1][Enemy_AnimeCount[i] & 7]],
								(Enemy_X[i] - Camera_X >> 16) + Draw_Zero_X,
								(Enemy_Y[i] - Camera_Y >> 16) + Draw_Zero_Y, 0);
			} else {
				Enemy_Flag[i] &= -513;
			}
		}
	}

	public void GameDrawEnemyShot() {
		int i;
		int View_Right;
		int View_Left;
		int View_Up;
		int View_Down;

		View_Right = (Camera_X >> 16) + 112;
		View_Left = (Camera_X >> 16) + 0;
		View_Up = (Camera_Y >> 16) + 0;
		View_Down = (Camera_Y >> 16) + 104;

		for (i = EnemyShot_Max - 1; i >= 0; i--) {
			if ((EnemyShot_Flag[i] & 2048) != 0) {
				continue;
			}

			if ((EnemyShot_X[i] >> 16) - View_Right >= 0
					|| (EnemyShot_X[i] >> 16) + EnemyShot_Width[i] - View_Left <= 0
					|| (EnemyShot_Y[i] >> 16) - View_Down >= 0
					|| (EnemyShot_Y[i] >> 16) + EnemyShot_Height[i] - View_Up <= 0) {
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
			offGfx.setColor((255 - ((My_AP << 1) - 1)), ((My_AP << 1) - 1), 0);
			offGfx.fillRect(Draw_Zero_X + 4, Draw_Zero_Y + 106, My_AP >> 1, 4);
		}

		offGfx.drawImage(Img_Gauge, Draw_Zero_X + 0, Draw_Zero_Y + 104, 0);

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
		int Cell_Offset_X, Cell_Offset_Y;
		int Cell_From_X, Cell_From_Y;
		int Cell_To_X, Cell_To_Y;

		Cell_From_X = Camera_X >> 16 >> 5;
		Cell_From_Y = Camera_Y >> 16 >> 5;
		Cell_To_X = 3;
		Cell_To_Y = 3;

		Cell_Offset_X = Camera_X >> 16 & 0x1f;
		Cell_Offset_Y = Camera_Y >> 16 & 0x1f;
		if (Cell_Offset_X - 16 > 0) {
			Cell_To_X = 4;
		}

		if (Cell_Offset_Y - 24 > 0) {
			Cell_To_Y = 4;
		}

		for (j = Cell_To_Y; j >= 0; j--) {
			for (i = Cell_To_X; i >= 0; i--) {
				if (Map_Front_G[Cell_From_Y + j][Cell_From_X + i] != 0) {
					offGfx
							.drawImage(Img_MapChip[Map_Front_G[Cell_From_Y + j][Cell_From_X + i] - 1],
									(i << 5) - Cell_Offset_X + Draw_Zero_X,
									(j << 5) - Cell_Offset_Y + Draw_Zero_Y, 0);
				}
			}
		}
	}

	public void GameDrawMapChipBack() {
		int i, j;
		int Cell_Offset_X, Cell_Offset_Y;
		int Cell_From_X, Cell_From_Y;
		int Cell_To_X, Cell_To_Y;

		Cell_From_X = Camera_X >> 16 >> 5;
		Cell_From_Y = (Camera_Y >> 16) + (Game_MainTimer << 3 & 0x3ff) >> 5;
		Cell_To_X = 3;
		Cell_To_Y = 3;

		Cell_Offset_X = Camera_X >> 16 & 0x1f;
		Cell_Offset_Y = (Camera_Y >> 16) + (Game_MainTimer << 3 & 0x3ff) & 0x1f;
		if (Cell_Offset_X - 16 > 0) {
			Cell_To_X = 4;
		}

		if (Cell_Offset_Y - 24 > 0) {
			Cell_To_Y = 4;
		}

		// the back map is 4 rows high and repeats vertically
		for (j = Cell_To_Y; j >= 0; j--) {
			for (i = Cell_To_X; i >= 0; i--) {
				if (Map_Back_G[Cell_From_Y + j & 3][Cell_From_X + i] != 0) {
					offGfx
							.drawImage(Img_MapChip[Map_Back_G[Cell_From_Y + j & 3][Cell_From_X + i] - 1],
									(i << 5) - Cell_Offset_X + Draw_Zero_X,
									(j << 5) - Cell_Offset_Y + Draw_Zero_Y, 0);
				}
			}
		}
	}

	public void ChapterStageClearInit() {
		Game_MainFlag &= ~GAME_KEYSTOP;
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		SoftKeyName(6);

		Game_Stage++;
		Key_Pressed = 0;
		Game_MainFlag |= GAME_KEYSTOP;
		Game_MainChapter = CHAPTER_STAGECLEAR;
	}

	public void ChapterStageClear() {
		StageClearKeyIO();
		StageClearMain();
		StageClearDraw();
	}

	public void StageClearKeyIO() {
		int Key;

		Key = Key_Pressed;
		Key_Pressed = 0;

		if ((Game_MainFlag & GAME_KEYSTOP) == 0) {
			if ((Key & 0x44440) != 0) {
				Game_SubChapter = (byte) (Game_Stage - 6 >= 0 ? CHAPTER_ALLCLEARINIT : CHAPTER_LOADIMAGEINIT);
			} else {
				return;
			}

			Game_MainFlag |= GAME_KEYSTOP;
			Game_MainFlag |= GAME_WIPEOUT;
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
		int Bar_Width;
		String s;

		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);

		if (Game_MainTimer - 14 >= 0) {
			Bar_Width = 112;
			Game_MainTimer = 15;
		} else {
			Bar_Width = Game_MainTimer << 3;
			if (Game_MainTimer == 13) {
				Game_MainFlag &= ~GAME_KEYSTOP;
			}
		}

		offGfx.setColor(0, 0, 128);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 8, Bar_Width, 12);
		offGfx.fillRect(Draw_Zero_X + (112 - Bar_Width), Draw_Zero_Y + 18,
				Bar_Width, 12);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 70, Bar_Width, 18);
		offGfx.fillRect(Draw_Zero_X + (112 - Bar_Width), Draw_Zero_Y + 88,
				Bar_Width, 18);

		if (Game_MainTimer - 14 >= 0) {
			offGfx.drawImage(Img_Mes[0], Draw_Zero_X + 4, Draw_Zero_Y + 10, 0);
			offGfx.drawImage(Img_Pilot[My_Weapon], Draw_Zero_X + 0,
					Draw_Zero_Y + 35, 0);

			offGfx.setColor(255, 255, 255);

			s = "";
			s += Table_Stage_Title[My_Weapon][Game_Stage - 1];
			DrawString(s, 0, (79 - (Game_Font_H >> 1)));

			s = "";
			s += Table_Stage_Clear[My_Weapon][Game_Stage - 1];
			DrawString(s, 0, (97 - (Game_Font_H >> 1)));
		}

		WipeOutDraw(Game_SubTimer);
	}

	public void ChapterGameOverInit() {
		Game_MainFlag &= ~GAME_KEYSTOP;
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		My_Y = 0;
		Key_Pressed = 0;

		Game_MainFlag |= GAME_KEYSTOP;
		SoftKeyName(6);
		Game_MainChapter = CHAPTER_GAMEOVER;
	}

	public void ChapterGameOver() {
		GameOverKeyIO();
		GameOverMain();
		GameOverDraw();
	}

	public void GameOverKeyIO() {
		int Key;

		Key = Key_Pressed;
		Key_Pressed = 0;

		if ((Game_MainFlag & GAME_KEYSTOP) == 0) {

			if ((Key & 0x208006) != 0) {
				My_Y++;
				My_Y &= 1;
			} else if ((Key & KEY_SELECT) != 0) {
				if (My_Y == 0) {
					Game_SubChapter = CHAPTER_TARGETINIT;
				} else {
					Game_SubChapter = CHAPTER_INIT;
				}

				Game_MainFlag |= GAME_KEYSTOP;
				Game_MainFlag |= GAME_WIPEOUT;
			}
		}
	}

	public void GameOverMain() {
		Game_MainTimer++;
		Game_SubTimer = WipeOutMain(Game_SubTimer);
	}

	public void GameOverDraw() {
		int Bar_Width;

		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);

		if (Game_MainTimer - 14 >= 0) {
			Bar_Width = 112;
			Game_MainTimer = 15;
		} else {
			Bar_Width = Game_MainTimer << 3;
			if (Game_MainTimer == 13) {
				Game_MainFlag &= ~GAME_KEYSTOP;
			}
		}

		offGfx.setColor(0, 0, 128);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 8, Bar_Width, 8);
		offGfx.fillRect(Draw_Zero_X + (112 - Bar_Width), Draw_Zero_Y + 16,
				Bar_Width, 9);
		offGfx.fillRect(Draw_Zero_X, Draw_Zero_Y + 70, Bar_Width, 18);
		offGfx.fillRect(Draw_Zero_X + (112 - Bar_Width), Draw_Zero_Y + 88,
				Bar_Width, 18);

		if (Game_MainTimer - 14 >= 0) {
			offGfx.drawImage(Img_Mes[1], Draw_Zero_X + 24, Draw_Zero_Y + 10, 0);

			offGfx.setColor(255, 128, 0);
			offGfx.fillRect(Draw_Zero_X + 16, Draw_Zero_Y
					+ (86 - (Game_Font_H >> 1) + 18 * My_Y), 64, 8);

			offGfx.setColor(255, 255, 255);
			DrawString("Retry", 16, (79 - (Game_Font_H >> 1)));
			DrawString("Title", 16, (97 - (Game_Font_H >> 1)));
		}

		WipeOutDraw(Game_SubTimer);
	}

	public void ChapterAllClearInit() {
		Game_MainFlag &= ~GAME_KEYSTOP;
		Game_MainFlag &= ~GAME_WIPEOUT;
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		Key_Pressed = 0;

		SoftKeyName(4);
		Game_MainChapter = CHAPTER_ALLCLEAR;
	}

	public void ChapterAllClear() {

		if (Game_MainTimer - 200 >= 0) {
			Game_SubChapter = CHAPTER_INIT;
			Key_Pressed = 0;

			Game_MainFlag |= GAME_KEYSTOP;
			Game_MainFlag |= GAME_WIPEOUT;
		}

		if ((Game_MainFlag & GAME_KEYSTOP) == 0) {
			if ((Key_Pressed & 0x44440) != 0 || (Key_Held & 0x44440) != 0) {
				Game_MainTimer += 3;
				Key_Pressed = 0;
			}
		}

		Game_MainTimer++;
		Game_SubTimer = WipeOutMain(Game_SubTimer);

		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);
		FillRect(0, 0, 0);

		int Scrl;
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

	public void DrawString(String Str, int x, int y) {
		offGfx.drawString(Str, x + Draw_Zero_X, y + Draw_Zero_Y, 0);
	}

	public int WipeOutMain(int Timer) {
		if ((Game_MainFlag & GAME_WIPEOUT) != 0) {
			Timer += 2;
			if (Timer - 16 > 0) {
				Game_MainChapter = Game_SubChapter;
			}
		}

		return Timer;
	}

	public void WipeOutDraw(int Timer) {
		int i;

		if ((Game_MainFlag & GAME_WIPEOUT) == 0) {
			return;
		}

		offGfx.setColor(0, 0, 0);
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
		offGfx.fillArc(28 + Draw_Zero_X, 28 + Draw_Zero_Y, 56, 56, 0, 360);

		offGfx.setColor(0, 128, 0);
		String tmp = "";
		tmp += 100 * i / Ratio;
		tmp += "%";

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

		if (Point == 0) {
			try {
				Buff = new byte[4525];
				InputStream is = this.getClass().getResourceAsStream("My.dat");
				is.skip(0);
				// Reads until the buffer is full or the file ends, which is one byte short of it.
				int n = 0, r;
				while (n < Buff.length && (r = is.read(Buff, n, Buff.length - n)) > 0)
					n += r;
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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
			Point = 999;
			Buff = null;
			Run.gc();
			break;
		}
		Point++;
	}

	// 敵キャライメージ読み込み
	public void LoadEnemy00Image() {
		int[] Size = {359, 291, 294, 297, 301, 309, 314, 324, 319, 294, 292, 207, 206, 197, 333};
		int[] Num = {0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0};
		int Offset;
		int[] Pos = {1, 0, 0, 7, 7, 8, 8, 9, 9, 2, 2, 5, 6, 4, 3};
		if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
				Buff = new byte[Offset];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("E00.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			Img_Enemy[Num[Point]][Pos[Point]] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
	}
	// 敵キャライメージ読み込み
	public void LoadEnemy01Image() {
		int[] Size = {212, 213, 216, 215, 430, 430, 417, 415};
		int Num;
		int Offset;
		int[] Pos = {0, 0, 1, 1, 2, 2, 3, 3};
		if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
				Buff = new byte[Offset];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("E01.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		// 偶数番目は[1]、奇数番目は[0]
		Num = Point / 2;
		Num = 1 - (Point - (Num * 2));
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			Img_Enemy[Num][Pos[Point]] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
	}
	// ボス読み込み
	public void LoadBossImage(int Num) {
		int[] Size = {1249, 774};
		byte[] Buff = new byte[Size[Num]];
		int Offset = 0;
		try {
			for(int i = Num; i > 0; i--)
				Offset += Size[i-1];
			Class T = this.getClass();
			InputStream in = T.getResourceAsStream("Boss.dat");
			new DataInputStream(in).skipBytes(Offset);
			new DataInputStream(in).readFully(Buff);
			in.close();
			Img_Enemy[0][0] = Image.createImage(Buff, 0, Buff.length);
		}  catch(Exception e) { e.printStackTrace(); }
	}
	// 敵キャラの打ちもの読み込み
	public void LoadEnemyShotImage() {
		int[] Size = {110, 118, 137, 241};
		int Offset;
		if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
				Buff = new byte[Offset];
	 			Class T = this.getClass();
				InputStream in = T.getResourceAsStream("ES.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		int Point2 = 0;
		switch(Point) {
		case 0:
		case 1:
		case 2:
			Img_EnemyShot[Point2+Point] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		case 3:
			Img_EnemyShot[Point2+Point+1] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
	}
	// パイロットキャラなど読み込み
	public void LoadEtcImage() {
		int[] Size = {175, 104, 106, 112, 110, 111, 110, 110, 110, 105, 109, 480, 494, 306, 262};
		int Offset;
		if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
				Buff = new byte[Offset];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Etc.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		int No = 1;
		switch(Point) {
		case 0:
			Img_Gauge = Image.createImage(Buff, Offset, Size[Point]);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			Img_No[Point-No] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		case 11:
			Img_Pilot[0] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		case 12:
			Img_Pilot[1] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		case 13:
			Img_Mes[0] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		case 14:
			Img_Mes[1] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
	}
	// 爆発読み込み
	public void LoadExp0Image() {
		int[] Size =  {198, 297, 305, 221, 141};
		int Offset;
	    if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
	 			Buff = new byte[Offset];
	 			Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Exp00.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		int Point2 = 0;
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			Img_Exp[Point2+Point] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
	}
	// 爆発読み込み
	public void LoadExp1Image() {
		int[] Size =  { 197, 300, 315, 229 };
		int Offset;
		if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
				Buff = new byte[Offset];
 				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Exp01.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
		    } catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		int Point2 = 5;
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
			Img_Exp[Point2+Point] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
		
	}
	// 背景読み込み
	public void LoadBackImage(int Num) {
		int[] Size = {955, 1666, 847};
		byte[] Buff = new byte[Size[Num]];
		int Offset = 0;
		try {
			for(int i = Num; i > 0; i--)
				Offset += Size[i-1];
			Class T = this.getClass();
			InputStream in = T.getResourceAsStream("Ba.dat");
			new DataInputStream(in).skipBytes(Offset);
			new DataInputStream(in).readFully(Buff);
			in.close();
			Img_Back = Image.createImage(Buff, 0, Buff.length);
		}  catch(Exception e) { e.printStackTrace(); }
	}
	// マップチップ読み込み
	public void LoadMapChipImage() {
		int[] Size = {286, 420, 198, 309, 299, 398, 333};
		int Offset;
		int Pos = 0;
		int[] Pos2 = {0, 1, 2, 4, 5, 6, 3};
		if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
				Buff = new byte[Offset];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Map.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			Img_MapChip[Pos+Pos2[Point]] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
	}
	// ボスの弾読み込み
	public void LoadBossShotImage() {
		int[] Size = {168, 177, 170, 116, 107, 116, 170, 175, 172, 278, 279};
		int Offset;
		if(Point == 0) {
			try {
				Offset = 0;
				for(int i = 0; i < Size.length; i++)
					Offset += Size[i];
				Buff = new byte[Offset];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("BS.dat");
				in.skip(0);
				new DataInputStream(in).readFully(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Offset = 0;
		for(int i = 0; i < Point; i++)
			Offset += Size[i];
		int Point2 = 5;
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			Img_EnemyShot[Point2+Point] = Image.createImage(Buff, Offset, Size[Point]);
			break;
		}
		if(Point == Size.length-1) {
			Point = 999;
			Buff = null;
			Run.gc();
		}
		Point++;
	}
	// ソフトキーの名前表示
	public void SoftKeyName(int Num) {
		String[][] Label = {{"Select",  ""},
		                    {"Next",  "Menu"},
		                    {"",      "Menu"},		                            
		                    {"Select", "Back"},
		                    {"",      ""},
		                    {"Start", "Exit"},
		                    {"Next", "" },
                		    {"Select", "Menu"}};
		offGfx.setClip(0, 0, Draw_FullWidth, Draw_FullHeight);
		offGfx.setColor(0, 0, 64);
		offGfx.fillRect(0, Draw_FullHeight-FontC.getHeight(), Draw_FullWidth, FontC.getHeight());		
		offGfx.setColor(0, 255, 255);
		offGfx.drawString(Label[Num][0], 0, Draw_FullHeight-FontC.getHeight(), 0);
		offGfx.drawString(Label[Num][1], Draw_FullWidth-FontC.stringWidth(Label[Num][1]), Draw_FullHeight-FontC.getHeight(), 0);
		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);
	}
}
/******************************************************************************************************
 * ここまでMainCanvasクラス
 ******************************************************************************************************/
