import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MainCanvas extends FullCanvas implements Runnable {
	
	//##### キー値 #####//

	static final int KEY_SOFT0		= 0x00000040;
	static final int KEY_SOFT1		= 0x00000080;
	static final int KEY_0			= 0x00002000;
	static final int KEY_1			= 0x00004000;
	static final int KEY_2			= 0x00008000;
	static final int KEY_3			= 0x00010000;
	static final int KEY_7			= 0x00100000;
	static final int KEY_9			= 0x00400000;
	/**
	 * Direction masks combine a digit bit with a negative-code bit, so either key matches. KEY_UP
	 * = '2' (0x8000) | code -1 (0x2), DOWN = '8' | -2, LEFT = '4' | -3, RIGHT = '6' | -4.
	 */
	static final int KEY_UP			= 0x00008002;
	static final int KEY_DOWN		= 0x00200004;
	static final int KEY_LEFT		= 0x00020008;
	static final int KEY_RIGHT		= 0x00080010;
	/**
	 * Matches '5' (0x40000), code -10 (0x400) and code -6 (0x40), so KEY_SOFT0 also counts as
	 * select.
	 */
	static final int KEY_SELECT		= 0x00040440;
	/**
	 * These are plain sums of negative-code bits: 12 = 0x4|0x8 (codes -2 and -3) and 20 = 0x4|0x10
	 * (codes -2 and -4). No digit key sets them.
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
	 * Tenths and hundredths truncate: FIX_01 = 65536/10 = 6553 and FIX_001 = 655, so ten FIX_01
	 * fall short of FIX_1.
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
	
	public static final int GAME_KEYSTOP		= (1 << 0);		//キー入力停止フラグ
	public static final int GAME_WIPEOUT		= (1 << 1);		//ワイプアウト実行フラグ
	public static final int GAME_BACKLIGHT		= (1 << 3);		//常にバックライト点灯フラグ
	
	
	//##### チャプタ番号 #####//
	
	public static final int CHAPTER_LOGO			= 0;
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

	public static final int CHAPTER_END				= 23;
	
	
	
	
	//##### 自機関連固定値 #####//
	
	public static final int MY_WIDTH			= 32;
	public static final int MY_HEIGHT			= 32;
	public static final int MY_HITWIDTH			= 16;
	public static final int MY_HITHEIGHT		= 32;
	
	public static final int MYSHOT_MAX			= 8;
	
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
	public static final int CHAR_FLAG_SHIELD	= (1 << 10);
	public static final int CHAR_FLAG_DEATH		= (1 << 11);
	
	public static final int MY_GTYPE_DESCENT	= 4;
	public static final int MY_GTYPE_ATTACK		= 5;
	
	
	//##### Exp関連固定値 #####//
	
	public static final int EXP_MAX				= 32;
	
	
	//##### 敵関連固定値 #####//
	
	public static final int ENEMY_FLAG_AERIAL_L		= (1 << 0);
	public static final int ENEMY_FLAG_AERIAL_R		= (1 << 1);
	public static final int ENEMY_FLAG_HIT_LT		= (1 << 2);
	public static final int ENEMY_FLAG_HIT_RT		= (1 << 3);
	public static final int ENEMY_FLAG_HIT_LB		= (1 << 4);
	public static final int ENEMY_FLAG_HIT_RB		= (1 << 5);
	
	
	//##### Map関連固定値 #####//
	
	public static final int MAP_WIDTH_MAX		= 64;
	public static final int MAP_HEIGHT_MAX		= 64;
	
	
	//##### カメラ関連固定値 #####//
	
	public static final int CAMERA_SPEED_X			= (5 << 16);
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
	public static final int DRAW_MAP_WIDTH_MAX		= 3;
	public static final int DRAW_MAP_HEIGHT_MAX		= 3;


	private MetalEN app;
	private Thread thread=null;
	private Display display=null;
	private Runtime Run;
	private Font FontC;
	/**
	 * ik latches presses: keyReleasedEvent never clears it, so code must reset it to 0 after
	 * consuming a key. RK holds the keys currently down.
	 */
	private static int ik;
	private static int RK;
	/**
	 * Set only by paint; update() draws through it from the game thread. It stays null until the
	 * first paint.
	 */
	private static Graphics offGfx;
	
	
	//##### ゲーム進行管理変数
	
	public static long Mill;
	
	public static int Game_MainFlag				= 0;
	
	public static byte Game_MainChapter			= 0;
	public static byte Game_SubChapter			= 0;
	public static int Game_MainTimer			= 0;
	public static int Game_SubTimer				= 0;
	public static int Game_Stage				= 0;
	public static int Game_ClearCond;
	public static boolean Game_Pause			= false;
	
	
	//##### 文字関連ゲーム表示
	
	public static int Game_Font_W			= 0;
	public static int Game_Font_H			= 0;


	//##### 汎用変数関連
	
	public static int nOld_Chapter			= 0;
	public static int nCursor[]				= new int[3];
	public static int nMenu[]				= new int[2];
	public static int nMenuCount;

	//##### 自機関連
	
	public static int My_X;
	public static int My_Y;
	public static int My_XSpeed;
	public static int My_YSpeed;
	public static int My_ActFlag;
	public static int My_AP;
	public static int My_GType;
	public static int My_AnimeCount;
	public static int My_AttackCount;
	
	public static byte My_Weapon;
	public static byte My_DCount;

	public static int My_WSpeed;
	
	
	//##### 自機弾関連
	
	public static int MyBurst_X;
	public static int MyBurst_Y;
	public static int MyBurst_Flag;
	public static int MyBurst_Count;
	
	/**
	 * Parallel arrays: slot i of every MyShot_ array describes the same shot, so all must keep
	 * length MYSHOT_MAX.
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
	public static int[] EnemyShot_X;
	public static int[] EnemyShot_Y;
	public static int[] EnemyShot_XSpeed;
	public static int[] EnemyShot_YSpeed;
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
	public static int[] Exp_Y			= new int[EXP_MAX];
	public static int[] Exp_XSpeed		= new int[EXP_MAX];
	public static int[] Exp_YSpeed		= new int[EXP_MAX];
	public static byte[] Exp_GType		= new byte[EXP_MAX];
	public static int[] Exp_Flag		= new int[EXP_MAX];
	public static int[] Exp_Count		= new int[EXP_MAX];
	
	
	//##### 敵関連
	
	public static int Enemy_Max;
	public static int[] Enemy_X;
	public static int[] Enemy_Y;
	public static int[] Enemy_HitWidth;
	public static int[] Enemy_HitHeight;
	public static int[] Enemy_Speed;
	public static int[] Enemy_XSpeed;
	public static int[] Enemy_YSpeed;
	public static int[] Enemy_Flag;
	public static int[] Enemy_AP;
	
	public static byte[] Enemy_GType;
	public static int[] Enemy_AnimeCount;
	public static int[] Enemy_AttackCount;
	public static byte[] Enemy_AttackType;
	public static byte[] Enemy_MoveType;
	
	
	//##### カメラ関連
	
	public static int Camera_X;
	public static int Camera_Y;

	public static int Draw_FullWidth;
	public static int Draw_FullHeight;
	/**
	 * Example: a 128 x 128 screen with a 12-pixel font gives Draw_Zero_X = 8 and Draw_Zero_Y = 2.
	 * A screen smaller than the frame gives a negative offset.
	 */
	public static int Draw_Zero_X;						//(Draw_FullWidth - GAME_WIDTH)/2
	public static int Draw_Zero_Y;						//(Draw_FullHeight - Game_Font_H - GAME_HEIGHT)/2
	
	/**
	 * The last entry is 16.0 in 16.16.
	 */
	public static int[] Camera_Limit	= {0,0,0,0,0,0x100000};
	
	
	//##### マップ関連
	
	public static int Map_Width				= 0;						//マップ幅
	public static int Map_Height			= 0;						//マップ高さ
	public static int Map_GraWidth			= 0;						//マップ絵幅
	public static int Map_GraHeight			= 0;						//マップ絵高さ
	public static byte[][] Map_Back_G		= new byte[4][8];			//背景用マップデータ
	public static byte[][] Map_Front		= null;						//前景用マップデータ
	public static byte[][] Map_Front_G		= null;						//前景用マップグラフィックデータ
	
	
	//##### イメージ配列

	public static Image Img_My[][]				= new Image[2][6];			//イメージ・自機
	public static Image Img_MyParts[][]			= new Image[2][3];			//イメージ・自機の腕とブースター
	public static Image Img_MapChip[]			= new Image[7];				//イメージ・マップチップ
	public static Image Img_Enemy[][];										//イメージ・敵
	public static Image Img_Exp[];											//イメージ・爆発エフェクト
	public static Image Img_Gauge;											//イメージ・ゲージ
	
	//##### イメージ配列

	public static Image Img_MyShot[]			= new Image[2];				//イメージ・自機弾
	public static Image Img_EnemyShot[];									//イメージ・敵弾
	public static Image Img_Back;											//イメージ・背景
	public static Image Img_Pilot[]				= new Image[2];				//イメージ・パイロット
	public static Image Img_No[]				= new Image[10];			//イメージ・ナンバー
	public static Image Img_Title;											//イメージ・タイトル
	public static Image Img_Mes[]				= new Image[2];				//イメージ・メッセージ
	public static byte[] Buff;												//バッファ
	public static int Point;
	
	/**
	 * -8.0 and 24.0 pixels in 16.16.
	 */
	public static int[] Table_Burst_Type_X			= { (0 - 0x80000), 0x180000 };
	
	public static int[] Table_Burst_Type_Flag		= { 0, 1 };
	
	public static byte[] Table_MyShot_Loop			= {	0,2 };
	public static byte[] Table_MyShot_Space			= {	3,5 };
	public static byte[] Table_MyShot_Attack		= {	0x10,0x08 };
	public static byte[] Table_MyShot_Hit_Width		= {	0x10,0x04 };
	public static byte[] Table_MyShot_Hit_Height	= { 0x08,0x04 };
	public static byte[] T_MyShot_Count				= { 6,11 };
	public static int[][] Table_MyShot_Type_PointX	= {
			{ (1 << 20),0x00000000 },{ 0x001C0000,0x00040000 }
	};

	public static int[] Table_MyShot_Type_PointY		= {
			0x00090000,0x00080000
	};
	
	/**
	 * For each type, the second row is the first row negated, so the facing direction only flips
	 * the sign. 0x00059999 is about 5.6 and 0x0005CCCC about 5.8.
	 */
	public static int[][][] Table_MyShot_Type_XSpeed	= {
			{
				{ 0x000D0000,0x00000000,0x00000000 },{ (0 - 0x000D0000),0x00000000,0x00000000 }
			},{
				{ 0x00059999,0x00080000,0x0005CCCC },{ (0 - 0x00059999),(0 - 0x00080000),(0 - 0x0005CCCC) }
			}
	};
	
	public static int[][] Table_MyShot_Type_YSpeed	= { 
			{ 0x00000000,0x00000000,0x00000000 },{ (0 - 0x00059999),0x00000000,0x0005CCCC }
	};
	
	public static int[] Table_ExpGene_Rev_X	= {
		0x00000000,0x00100000,0x000B0000,0x00000000,(0 - 0x000B0000),(0 - 0x00100000),(0 - 0x000B0000),0x00000000,0x000B0000
	};
	
	public static int[] Table_ExpGene_Rev_Y	= {
		0x00000000,0x00000000,0x000B0000,0x00100000,0x000B0000,0x00000000,(0 - 0x000B0000),(0 - 0x00100000),(0 - 0x000B0000)
	};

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
	 * -6.0 through -1.0 in 16.16.
	 */
	public static int[] Table_Speed_X2	= {
			0xFFFA0000,	0xFFFB0000,	0xFFFC0000,	0xFFFD0000,	0xFFFE0000,	0xFFFF0000
	};
	public static byte[][] TableD_My_Anime	= {
			{ 0,0,0,0,0,0 }
		   ,{ 3,3,1,2,2,1 }
		   ,{ 2,2,2,2,2,2 }
		   ,{ 3,3,3,3,3,3 }
		   ,{ 1,1,1,1,1,1 }
		   ,{ 3,3,3,3,3,3 }
	};
	public static int[][][] TableD_My_Arm_X	= {
			{   { 0,0,0,(0 - 0x00010000),0,0,0,0 },{ (0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00040000),
					(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000) }
			},{
				{ 0,0,0,0,0,(0 - 0x00010000),0,0 },{ (0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),(0 - 0x00050000),
						(0 - 0x00050000),(0 - 0x00040000),(0 - 0x00050000),(0 - 0x00050000)}
			}
	};
	public static int[] TableD_Burst_Type_X		= { (0 - 0x000A0000),0x001A0000 };
	public static byte[][] TableD_Exp_Anime	= {
			{ 3,2,1,0 },{ 4,4,4,4 },{ 3,3,3,3 },{ 8,7,6,5 }
	};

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

	public static byte TableD_Back_Y[] = {
			40,0,0,0,0,72
	};
	
	public MainCanvas( Display display ,MetalEN gb ) {
		super();
		this.display = display;
		app = gb;
		Run = Runtime.getRuntime();
		FontC = Font.getDefaultFont();
		Game_Font_W = FontC.stringWidth("0");
		Game_Font_H = FontC.getHeight();

		Draw_FullWidth = getWidth();
		Draw_FullHeight = getHeight();

		// The frame is centred, and Draw_Zero_Y also leaves one font line of height below it.
		Draw_Zero_X = (Draw_FullWidth - GAME_WIDTH)/2;
		Draw_Zero_Y = (Draw_FullHeight - Game_Font_H - GAME_HEIGHT)/2;

		// Seeds frame pacing, so the first frame waits 120 ms from construction.
		Mill = System.currentTimeMillis();
		Game_MainFlag |= GAME_BACKLIGHT;
		// Backlight to full, matching the GAME_BACKLIGHT flag set just above.
		DeviceControl.setLights( 0,100);
		Point = 0;
	}
	
	
	public final void paint(Graphics g)	{
		// Nothing is drawn here. The Graphics is kept for update() to draw on.
		offGfx = g;
	}
	
	
	public final void start() {
		// A second call must not start another game loop.
		if( thread == null ) {
			display.setCurrent( this );
			thread = new Thread(this);
			thread.start();
		}
	}
	
	
	/**
	 * Frame loop: update, then busy-wait until 120 ms have passed since the previous frame ended.
	 * That caps the rate near 8 frames per second, and update time counts toward the 120 ms.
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
			Mill = mills;
			repaint();
			// Forces paint to run now, so offGfx is refreshed before the next update.
			this.serviceRepaints();
		}
	}
	
	
	public final void keyPressedEvent(int key) {
		if(key >= 0x23 && key <= 0x39){
			// Both press and held sets get the bit. Codes outside 0x23..0x39 and -10..-1 are
			// ignored.
			ik |= (1<<(key-0x23));
			RK |= (1<<(key-0x23));
		}else{
			if(key<0 && key>= -10){
				ik |= (1<<(-key));
				RK |= (1<<(-key));
			}
		}

	}

	
	public final void keyReleasedEvent( int key ) {
		if(key >= 0x23 && key <= 0x39){
			// -1 ^ mask equals ~mask: it clears just this key from the held set and leaves the
			// latched ik alone.
			RK &= -1 ^ (1<<(key-0x23));
		}else{
			if(key<0 && key>= -10){
				RK &= -1 ^ (1<<(-key));
			}
		}
	}
	
	//##### ゲーム更新処理
	public void update() {
		// The main game runs outside the try, so an exception there leaves run() and stops the
		// loop.
		if( Game_MainChapter == CHAPTER_MAINGAME )
		{
			ChapterGame();
			
		}else {
		try
		{
			// Chapter values without a case (such as 15) do nothing. Other exceptions are
			// swallowed and the same chapter runs again next frame, e.g. ChapterLogo before the
			// first paint has set offGfx.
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
			case CHAPTER_MENUINIT:			Chap_MenuInit();break;
			case CHAPTER_MENU:				Chap_Menu();break;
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
		offGfx.setColor( 0x808080 );
		offGfx.fillRect( 0,0,Draw_FullWidth,Draw_FullHeight );
		SoftKeyName(4);
		Game_MainChapter = CHAPTER_LOADFIX;
		return;
	}


	//##### イメージロードシーケンス #####//

	public void ChapterLoadFix() {
		// Guard: an out-of-range stage restarts loading from stage 0.
		if(Game_MainTimer >= 28 ){ 
			Game_MainTimer = 0;
			Game_SubTimer = 0;
		}
		// Each stage is called every frame until Point reaches 999. Then Point is reset for the
		// next stage. Game_SubTimer counts frames across all stages and is not reset here.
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
		// The fill runs before setClip, so it uses whatever clip the previous frame left.
		FillRect( 0, 0, 0 );
		offGfx.setClip( Draw_Zero_X,Draw_Zero_Y,GAME_WIDTH,GAME_HEIGHT );
		PieChartDraw( Game_SubTimer,40 - 2 );
		return;
	}





	//##### ストーリーシーケンス #####//

	public void ChapterStoryInit() {
		Game_MainTimer = 0;
		Game_SubTimer = 0;
		// Drops presses latched on the previous screen so they cannot skip the story at once.
		ik = 0;
		SoftKeyName(6);
		FillRect( 0,0,0 );
		// (-1 - flag) equals ~flag for a single-bit flag.
		Game_MainFlag &= (-1-GAME_KEYSTOP);
		Game_MainFlag &= (-1-GAME_WIPEOUT);
		Game_MainChapter = CHAPTER_STORY;
		return;
	}

	//##### ストーリーシーケンス #####//

	public void ChapterStory() {
		// A select press starts the wipe-out only once, because KEYSTOP blocks further key
		// handling.
		if( (Game_MainFlag & GAME_KEYSTOP) == 0 ) {
			if( (ik & KEY_SELECT ) != 0 ) {
				Game_SubChapter = 3;
				ik = 0;
				Game_MainFlag |= GAME_KEYSTOP;
				Game_MainFlag |= GAME_WIPEOUT;
			}
		}
		// Timeout: 248 frames at 120 ms is about 30 s. This branch repeats each later frame, which
		// only re-sets the same values.
		if(Game_MainTimer >= 248 ){ 
			Game_SubChapter = 3;
			ik = 0;
			Game_MainFlag |= GAME_KEYSTOP;
			Game_MainFlag |= GAME_WIPEOUT;
		}

		Game_MainTimer++;
		Game_SubTimer = WipeOutMain( Game_SubTimer );
		offGfx.setClip( Draw_Zero_X,Draw_Zero_Y,GAME_WIDTH,GAME_HEIGHT );
		FillRect( 0,0,0 );

		// Scrolls 2 pixels per frame from the bottom of the frame. The last line sits at
		// GAME_HEIGHT+168+216 = 496, and the timeout's nFlow = 248*2 = 496 brings it to the top
		// edge.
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
			
			
		
		// Drawn last, so the wipe covers the text.
		WipeOutDraw( Game_SubTimer );

		return;
	}

	
}
