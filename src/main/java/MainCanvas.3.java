import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

class MainCanvas extends FullCanvas implements Runnable {

	private Runtime Run;

	private static int ik;
	private static int RK;

	public static int Game_MainFlag = 0;
	public static byte Game_MainChapter = 0;
	public static int Game_MainTimer = 0 ;
	public static int Game_SubTimer = 0 ;
	public static int Game_ClearCond ;
	public static int nOld_Chapter = 0;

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
	
	public static int MyBurst_X ;
	public static int MyBurst_Y ;
	public static int MyBurst_Flag ;
	public static int MyBurst_Count ;
 	
 	public static int[] MyShot_X = new int[8];
 	public static int[] MyShot_Y = new int[8];
 	public static int[] MyShot_XSpeed = new int[8];
 	public static int[] MyShot_YSpeed = new int[8];
 	public static int[] MyShot_HitWidth = new int[8];
 	public static int[] MyShot_HitHeight = new int[8];
 	public static byte[] MyShot_Attack = new byte[8];
 	public static int[] MyShot_Flag = new int[8];
 	public static int[] MyShot_Count = new int[8];

	public static byte[][] Map_Front;
	public static byte[][] Map_Front_G;
	public static int Map_Width;
	public static int Map_Height;
	public static int Map_GraWidth;
	public static int Map_GraHeight;
	public static byte[][] Map_Back_G = new byte[4][8];

	// Positions and speeds are 16.16 fixed point
	public static int[] Table_Burst_Type_X =
		{-(8 << 16),(24 << 16)
		};
	public static int[] Table_Burst_Type_Flag =
		{0,1
		};
	public static byte[] Table_MyShot_Loop =
		{0,2
		};
	/**
	 * Frames between volleys.
	 */
	public static byte[] Table_MyShot_Space =
		{3,5
		};
	public static byte[] Table_MyShot_Attack =
		{16,8
		};
	public static byte[] Table_MyShot_Hit_Width =
		{16,4
		};
	public static byte[] Table_MyShot_Hit_Height =
		{8,4
		};
	/**
	 * Shot lifetime in frames. Weapon 0 covers 13 × 6 = 78 px; weapon 1's level shot covers 8 × 11
	 * = 88 px.
	 */
	public static byte[] T_MyShot_Count =
		{6,11
		};
	public static int[][] Table_MyShot_Type_PointX =
		{{16 << 16,0 << 16},
		 {28 << 16,4 << 16}
		};
	public static int[] Table_MyShot_Type_PointY =
		{9 << 16,8 << 16
		};
	/**
	 * 367001 and 380108 are about 5.6 and 5.8 px per frame.
	 */
	public static int[][][] Table_MyShot_Type_XSpeed =
		{{{  13 << 16, 0, 0 },
		  { -(13 << 16), 0, 0}
		 },
		 {{  367001,  8 << 16,  380108},
		  { -367001, -(8 << 16), -380108}
		 }};
	public static int[][] Table_MyShot_Type_YSpeed =
		{{0, 0, 0 },
		 { -367001, 0, 380108}
		};

	public void GameInitStage(int nStage){
		// Per-stage map sizes, data files and clear condition
		int[] nMapWidth = {62, 16, 64, 24, 64, 14};
		int[] nMapHeight = {56, 64, 64, 16, 32, 24};
		// For every stage the graphic grid is half the map grid in each dimension.
		int[] nGraWidth = {31, 8, 32, 12, 32, 7};
		int[] nGraHeight = {28, 32, 32, 8, 16, 12};
		int[] nClearCond = {0, 21, 3, 0, 27, 0};
		String[] sMapFile = {"MD00.dat", "MD01.dat", "MD02.dat", "MD03.dat", "MD04.dat", "MD05.dat"};
		String[] sGraFile = {"MDG00.dat", "MDG01.dat", "MDG02.dat", "MDG03.dat", "MDG04.dat", "MDG05.dat"};
		int i, j, nWidth, nHeight, nRead;
		byte[] tempBuf;

		nWidth = nMapWidth[nStage];
		nHeight = nMapHeight[nStage];
		// Old arrays are dropped and collected before the new ones are allocated, so the old and
		// new grids are never held at once.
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
			tmpIs.read(tempBuf);
			tmpIs.close();
		} catch (Exception e) {
			// If the file can't be opened, the exception is only printed and the grid stays all 0.
			e.printStackTrace();
		}
		for(i = 0; i < nHeight; i++){
			for(j = 0; j < nWidth; j++){
				// Files are row-major: cell (i, j) is byte i * width + j. Stage 0 reads 62 × 56 =
				// 3472 bytes.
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
			tmpIs.read(tempBuf);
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
		
		// Only stage 1 loads Map_Back_G; other stages keep whatever it last held.
		if(nStage - 1 == 0){
			
			tempBuf = new byte[8 * 4];
			
			try {
				InputStream tmpIs = this.getClass().getResourceAsStream("MDG012.dat");
				tmpIs.skip(0);
				tmpIs.read(tempBuf);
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
			// Start positions are in pixels and are shifted to 16.16.
			Enemy_X[i] = nEnemySetX[nStage][i] << 16;
			Enemy_Y[i] = nEnemySetY[nStage][i] << 16;
			InitEnemyData(i, nEnemyType[nStage][i]);
		}
		
	}
	/**
	 * nType must be 0 to 12, since it indexes each table below.
	 */
	public void InitEnemyData(int nIndex, int nType){	
		// Per-type enemy parameters
		int[] ENEMY_HIT_WIDTH =
			{32,24,24 ,16,16,16,16,32,32,48,16,32,32
			};
		int[] ENEMY_HIT_HEIGHT =
			{32,24,24 ,16,16,16,16,32,32,48,16,32,128
			};
		// 98304 is 1.5 px per frame.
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
		// Enemies start moving at their full speed.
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
		int Key_Input = ik | RK ;
		int Key_Push = ik ;
		// Clearing ik means Key_Push sees a press only once; Key_Input also includes RK.
		ik = 0;
		// While Game_MainFlag bit 0x0001 is set, all keys are ignored.
		if(( Game_MainFlag & 0x0001 ) == 0 ){
			if( (Key_Push & 0x0080) != 0 ){
				nOld_Chapter = Game_MainChapter;
				Game_MainChapter = 21;
				// Returning false skips GameMain and GameDraw for this frame.
				return false ;
			}
			if(( Key_Push & 0x8002 )!= 0 ){
				if(( My_ActFlag & 0x0080 ) == 0 ){
					// A jump pressed while already rising or falling is a second jump; 0x0080 then
					// blocks any further jump until it is cleared.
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
			if(( Key_Input & 0x20008 ) != 0 ){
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
			else if(( Key_Input & 0x80010) != 0 ){
				if(( My_ActFlag & 0x0040 ) == 0 ){
					if(( My_ActFlag & (0x0080|0x0010|0x0004) ) != 0 ){
						My_XSpeed = My_WSpeed;
					}
					else{
						// Walking needs bit 0x0001 already clear, so the first frame of pressing
						// against the facing direction only turns and walking starts on the next;
						// the left branch mirrors this.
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
			if(( Key_Input & 0x40440 ) != 0 ){
				My_ActFlag |= 0x0100 ;
				My_ActFlag &= ~0x0400;
			}
			else{
				My_ActFlag &= ~0x0100 ;
			}
			// Needs 0x0008 and 0x0004 set with 0x20000 and 0x200000 clear, or 0x100000 alone. It
			// runs before the 0x0004 push below, and the 0x0040 it sets blocks that push in the
			// same frame.
			if( ((Key_Input & 0x22000c) == 12) ||
				((Key_Input & 0x100000) != 0 ) ){
				if(( My_ActFlag & (0x0080|0x0010|0x0004) ) == 0 ){
					My_XSpeed = -(6 << 16);
					My_DCount = 6 ;
					My_ActFlag |= 0x0001;
					My_ActFlag |= 0x0040;	
					My_ActFlag &= ~0x0400;
					My_GType = 2;
				}
			}
			else if( ((Key_Input & 0x280014) == 20) ||
					 ((Key_Input & 0x400000) != 0 )){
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
			// The stage is cleared once enemies 0 through Game_ClearCond all have bit 0x0800 set,
			// so Game_ClearCond must stay below Enemy_Max; stage 1 uses 21 with 22 enemies.
			for( i = Game_ClearCond; i >= 0; i-- ){
				if(( Enemy_Flag[i] & 0x0800 ) == 0 ){
					break;
				}
			}
			if( i < 0 ){
				Game_MainFlag |= 0x0004 ;
				Game_SubTimer++;
				// Undoes the decrement above so the timer holds during the clear sequence; 0x0001
				// locks out key input.
				Game_MainTimer++;
				Game_MainFlag |= 0x0001 ;
				// The chapter switches when Game_SubTimer reaches 3, the third frame of the
				// sequence.
				if( (Game_SubTimer - 2) > 0 ){
					Game_MainChapter = 9;
					Game_MainFlag &= ~0x0004 ;
					Game_SubTimer = 0 ;
				}
			}
		}
		else{
			// Reached when the timer has run out without a clear, which includes after the
			// player's AP hits 0; chapter 11 follows three frames later.
			Game_SubTimer++;
			Game_MainFlag |= 0x0001 ;
			if( (Game_SubTimer - 2) > 0 ){
				Game_MainChapter = 11;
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
			// Any movement state turns on 0x0100, so the character fires while walking, jumping,
			// falling or dashing.
			My_ActFlag |= 0x0100 ;
		}
		if(My_DCount > 0){
			My_DCount-- ;
			// My_AnimeCount cycles 5 down to 0, so a dash spawns a burst every other frame.
			if(( My_AnimeCount & 1 ) == 0 ){
				MyBurstGenerator();
			}
		}
		// A dash ends only when My_DCount is 0 and 0x0020 is set; otherwise 0x0040 stays on.
		if(( My_DCount == 0 ) && ( My_ActFlag & 0x0020 ) != 0 ){
			My_ActFlag &= ~0x0040 ;
		}
		// Gravity is 2 px per frame, capped at 8. A -13 jump runs -11, -9, ..., -1, 1, so on the
		// seventh frame the speed turns positive and the jump becomes a fall.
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
			// Weapon 1 loops i = 2, 1, 0 for a three-way spread (up, level, down), and weapon 0
			// fires once. Shots beyond the free slots are dropped. My_Weapon must be 0 or 1.
			for(int i = Table_MyShot_Loop[ My_Weapon ]; i >= 0; i--){
				// Take the first free shot slot
				for(int j = 7; j >= 0; j--){
					if(( MyShot_Flag[j] & 0x0800 ) == 0 ){
						continue;
					}
					// Bit 0x0001 picks the column: 0 when facing right, 1 when facing left.
					MyShot_X[j] = My_X + Table_MyShot_Type_PointX[My_Weapon][My_ActFlag & 0x0001 ];
					MyShot_Y[j] = My_Y + Table_MyShot_Type_PointY[My_Weapon];
					MyShot_XSpeed[j] = Table_MyShot_Type_XSpeed[My_Weapon][My_ActFlag & 0x0001][i];
					MyShot_YSpeed[j] = Table_MyShot_Type_YSpeed[My_Weapon][i];
					MyShot_Attack[j] = Table_MyShot_Attack[ My_Weapon ];
					MyShot_HitWidth[j] = Table_MyShot_Hit_Width[My_Weapon];
					MyShot_HitHeight[j] = Table_MyShot_Hit_Height[ My_Weapon ];
					MyShot_Flag[j] &= ~0x0800;
					MyShot_Count[j] = T_MyShot_Count[ My_Weapon ];
					break;
				}
			}
		}
		// Runs after MyVsMapChip2, so a walking speed set from the keys moves the character for
		// this frame only; a dash keeps its speed while 0x0040 is set.
		if( (My_ActFlag & 0x0040) == 0 ) {
			My_XSpeed = 0;
		}
		if(( My_AP <= 0 ) && ((Game_MainFlag & 0x0004) == 0)){
			My_ActFlag |= 0x0200 ;
			My_AP = 0;
			if( 0 < Game_MainTimer ){
				ExpGenerator(My_X, My_Y, 10);
				// Zeroing the timer sends GameMain into its time-out branch and keeps this
				// explosion to one call.
				Game_MainTimer = 0;
			}
		}
		MyBurst_Count-- ;
		// The burst lasts two frames; 0x0800 marks it inactive.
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
			// A map or enemy hit zeroes the count, so the slot is freed on that same frame; 0x0800
			// marks a free slot.
			if( MyShot_Count[i] <= 0 ){
				MyShot_Flag[i] = 0x0800;
			}
		}
	}
}
