import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//===============================================
//
//	クラス名：MainCanvas
//	内容：LCDUI FullCanvas 拡張クラス
//
//===============================================
class MainCanvas extends FullCanvas implements Runnable {

	private Runtime			Run;
	private Font			FontC;
	/**
	 * Bitmask of pressed keys. It is cleared after being read.
	 */
	private static int		ik;					//	キーステート
	private static Graphics	offGfx;				//	オフスクリーン描画用Graphics
	
//===============
//	### Game Paramator ###
//===============
	public	static	int		Game_MainFlag				=	0;		//	1:キー入力禁止 2:次のパートへ 8:バックライト
	public	static	byte	Game_MainChapter			=	0;
	public	static	byte	Game_SubChapter				=	0;
	public	static	int		Game_MainTimer				=	0;
	public	static	int		Game_SubTimer				=	0;
	public	static	int		Game_Stage					=	0;

		
	public	static	int		nOld_Chapter				=	0;		//	前のパート
	public	static	int[]	nCursor						=	new	int				[3]	;
	public	static	int[]	nMenu						=	new	int				[2]	;
	public	static	int		nMenuCount					;


	public	static	int		My_X						;
	public	static	int		My_Y						;
	public	static	int		My_XSpeed					;
	public	static	int		My_YSpeed					;
	public	static	int		My_ActFlag					;
	public	static	int		My_AP						;		//	HP
	public	static	int		My_GType					;
	public	static	int		My_AnimeCount				;
	public	static	int		My_AttackCount				;
	public	static	byte	My_Weapon					;		//	選択のパイロット
	public	static	byte	My_DCount					;
	public	static	int		My_WSpeed					;
	public	static	int		Camera_X					;
	public	static	int		Camera_Y					;
	public	static	int		Draw_Zero_X					;
	public	static	int		Draw_Zero_Y					;

	public	static	int		MyBurst_Flag				;
	public	static	int[]	MyShot_Flag					=new int[	8	];


	public	static	int		EnemyShot_Max				;
	public	static	int[]	EnemyShot_X					;
	public	static	int[]	EnemyShot_Y					;
	public	static	int[]	EnemyShot_XSpeed			;
	public	static	int[]	EnemyShot_YSpeed			;
	public	static	byte[]	EnemyShot_Width				;
	public	static	byte[]	EnemyShot_Height			;
	public	static	byte[]	EnemyShot_HitWidth			;
	public	static	byte[]	EnemyShot_HitHeight			;
	public	static	byte[]	EnemyShot_Attack			;
	public	static	int[]	EnemyShot_Flag				;
	public	static	int[]	EnemyShot_Count				;
	public	static	int[]	EnemyShot_GType				;

	public	static	int[]	Exp_Flag					=new int[	32	];


	public	static	Image[][]	Img_Enemy				;
	public	static	Image[]	Img_Exp						;
	public	static	Image[]	Img_EnemyShot				;
	public	static	Image	Img_Back					;

	public	static	Image[]	Img_Pilot					=new Image	[2];
	public	static	Image	Img_Title					;

	/**
	 * Each loader step ends when this reaches 999, and it is reset to 0 for the next step.
	 */
	public	static	int		Point						;		//	読み込み進行（999で完了）



//===============
//	タイトル画面初期化処理
//===============

	
	public void ChapterInit(){
	
		Game_MainChapter	=	0;
		Game_SubChapter		=	0;
		Game_MainTimer		=	0;
		Game_SubTimer		=	0;
		Game_Stage			=	0;
		ik					=	0;
		FillRect( 0, 0, 0x000000 );

		// Clears the key lock and next-part bits so the title accepts input.
		Game_MainFlag	&=	~0x01;
		Game_MainFlag	&=	~0x02;
		
		//		画像データ関連初期化・ロード
		Img_Enemy		=	null;
		Img_EnemyShot	=	null;
		Img_Exp			=	null;
		Img_Title		=	null;

		try	{
			Img_Title			=	Image.createImage( "/T.png" );
		} catch (Exception e) {
		}

		SoftKeyName( 5 );
		// Chapter 2 is also the value Chap_MenuInit checks through nOld_Chapter.
		Game_MainChapter	=	2;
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
		// The key state is read and cleared together, so a press is handled in only one frame.
		int	tKey	=	ik;
		ik	=	0x00;

		//	キー入力の初期判定
		if ( ( Game_MainFlag & 0x01 ) == 0 )	{

//		タイトル
			if ((	tKey & 0x40440	)	!= 0 ) {
			
				//	メニューへ
				nOld_Chapter	=	Game_MainChapter;
				// Sets the next part, which flag 0x02 asks to enter.
				Game_SubChapter	=	21;

				Game_MainFlag	|=	0x01;	//	キー入力禁止
				Game_MainFlag	|=	0x02;	// 次のパートへ
				
			} else if ((	tKey & 0x80	)	!= 0 )	{

				// The 0x80 key jumps straight to chapter 23 without setting 0x02.
				Game_MainFlag	|=	0x01;	//	キー入力禁止
				Game_MainChapter	=	23;

			}
		}
	}
//	=====================
	public void TitleMain(){
		Game_MainTimer++;
		// Wrapping to 32 rather than 0 keeps the timer at 14 or more, so the opening shutter
		// effect never replays. It also keeps the scan line steady, because (1024 >> 1) & 7 and
		// (32 >> 1) & 7 are both 0.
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
		// The scan line's y cycles from 94 to 101, moving every two frames.
		offGfx.drawLine( Draw_Zero_X, ( 94 + ( ( Game_MainTimer >> 1 ) & 0x07 ))	+ Draw_Zero_Y, 112 + Draw_Zero_X,( 94 + ( ( Game_MainTimer >> 1 ) & 0x07 ))	+ Draw_Zero_Y );	//	光線


//		画面開く演出
		if ( Game_MainTimer - 14 < 0	)	{
			offGfx.setColor(	0x00, 0x00, 0x00	);	//	隠すため
			// Each frame both black shutters shrink by 4 px. At timer 0 each covers 56 px, at 13
			// they cover 4 px, and from 14 they stop drawing.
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
	
	public void Chap_MenuInit(){
	
		nCursor[0]	=	0;
		nCursor[1]	=	0;
		nMenu[0]		=	0;
		nMenu[1]		=	0;
		nMenuCount	=	0;
	
		if ( nOld_Chapter == 2 )	{
			SoftKeyName( 0 );
		} else {
			SoftKeyName( 3 );
		}

		Game_MainChapter	=	22;
	}


//	======================
//	Mainメニュー画面
//	======================

	public void	Chap_Menu(	)	{
		// Maps cursor row to menu page: New Game or Title, and Exit, go to 0; Help to 1; About to
		// 2; Option to 3.
		int[]	Menu_Cursor2Menu						=	{ 0, 1, 0, 2, 3			};	//カーソルの位置と、nMenuをリンク

		// Rows are picked by Set. Row 0 (from the title) starts with New Game, row 1 starts with
		// Title. Rows that stay on this menu use chapter 22.
		byte[][]	Menu_Cursor2Chapter					=	{
															{ 19, 22, 23, 22, 22	},
															{ 1, 22, 23, 22, 22	},
														};	//カーソルの位置と、ChapterをLink

		// Used by the 0x80 key. In Set 1, page 0 returns to nOld_Chapter, which must fit in a
		// byte.
		byte[][]	Menu_Menu2Chapter					=	{
															{ 22, 22, 22, 22		},
															{ (byte)nOld_Chapter, 22, 22, 22	},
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

		// Indexed as [0 for confirm, 1 for 0x80][Set][nMenu[0]].
		int[][][]	Softkey_Cursor2Chapter			=	{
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
		int	tKey	=	ik;
		ik	=	0x00;


		// Set 0 means the menu was entered from the title (chapter 2), otherwise Set 1.
		if ( nOld_Chapter == 2 )
			Set	=	0;
		else
			Set	=	1;

//		キー入力＆メニュー項目移動
		if ((	tKey & 0x8002	)	!= 0 )	{
//			上移動
			nCursor[nMenu[0]]--;
			if ( nCursor[nMenu[0]] < 0 )
				nCursor[nMenu[0]]		=	4;
		} else if ((	tKey & 0x200004	)	!= 0 )	{
//			下移動
			nCursor[nMenu[0]]++;
			if ( nCursor[nMenu[0]] > 4 )
				nCursor[nMenu[0]]		=	0;
		} else
			if ((	tKey & 0x80	)	!= 0 )	{
//			選択の項目に当てた機能を移動する
				Game_MainChapter	=	Menu_Menu2Chapter[Set][nMenu[0]];

				//	SoftKeyの名前
				SoftKeyName( Softkey_Cursor2Chapter[1][Set][nMenu[0]]	);

				//	初期化
				nMenu[0]	=	0;
				nMenu[1]	=	0;
				// Returning skips drawing for this frame.
				return;

			} else
		if ((	tKey & 0x40440	)	!= 0 )	{

//			選択の項目に当てた機能を転入する
			if ( nMenu[0] == 3 )	{
//				バックライト設定
				Game_MainFlag	^=	0x08;
				if (( Game_MainFlag & 0x08 ) != 0 )	{
					DeviceControl.setLights( 0, 100 );
				} else {
					DeviceControl.setLights( 0, 0 );
				}
			}

			nMenu[0]	=	Menu_Cursor2Menu[nCursor[0]];
			// nMenu[1] counts every confirm press, not only presses on the help page, and wraps 3
			// back to 0. It picks which Help entry is drawn.
			nMenu[1]++;
			if ( nMenu[1] > 3 )	nMenu[1]	=	0;

			//	メニューの遷移
			Game_MainChapter	=	Menu_Cursor2Chapter[Set][nCursor[0]];

			//	SoftKeyの名前
			SoftKeyName( Softkey_Cursor2Chapter[0][Set][nMenu[0]]	);
			return;
		}


//		描画

		nMenuCount--;
		// nMenuCount counts down 7 to 0. At 7 the highlight is 0x7E, 0x7E, 0xFE, which stays
		// within 0 to 255.
		nMenuCount	&=	0x7;
        offGfx.setClip( Draw_Zero_X, Draw_Zero_Y, 112, 112);
		offGfx.setColor( 0x00, 0x00, 0x80 );
		offGfx.fillRect( Draw_Zero_X, Draw_Zero_Y, 112, 112 );
	
		switch( nMenu[0])	{
	
//-------------------------
	case	0:		//	メインメニュー
		offGfx.setColor( (nMenuCount * 0x12), (nMenuCount * 0x12), (nMenuCount * 0x12) + 0x80 );
		// Row y is 24 + 16 * cursor, matching the text rows drawn below.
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

        // Help_LineCount must match each Help entry's length.
        for ( i = 0; i < Help_LineCount[nMenu[1]] ; i++ )      {
            offGfx.drawString(	Help[nMenu[1]][i], Draw_Zero_X, Draw_Zero_Y + (16 * i), 0 );
		}

        // The page number is ((nMenu[1] - 1) & 3) + 1. So nMenu[1] = 0 shows "4/4", and 1, 2 and 3
        // show "1/4" to "3/4".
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
		if (( Game_MainFlag & 0x8 ) != 0 )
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
	
		Game_MainFlag		&=	~0x01;
		Game_MainFlag		&=	~0x02;

		Game_MainTimer		=	0;
		Game_SubTimer		=	0;
		FillRect( 0, 0, 0x000000 );
		ik					=	0;

		Img_Title			=	null;
	
		SoftKeyName( 0 );
		Game_MainChapter	=	4;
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
		int	tKey	=	ik;
		ik	=	0x00;

		//	キー入力の初期判定
		if ( ( Game_MainFlag & 0x01 ) == 0 )	{

			// 0x208006 is the menu's up mask 0x8002 combined with its down mask 0x200004. Either
			// direction toggles between the two pilots.
			if ((	tKey & 0x208006	)	!= 0 )	{
//			パイロット選択

				My_Weapon	++;
				// Keeps My_Weapon at 0 or 1 so it can index Img_Pilot and the cursor maths.
				My_Weapon	&=	0x01;

			} else if ((	tKey & 0x40440	)	!= 0 )	{

//			ゲームスタートへ
				Game_SubChapter	=	18;
				Game_MainFlag	|=	0x01;	//	キー入力禁止
				Game_MainFlag	|=	0x02;	// 次のパートへ
			}
		}
	}

	public void SelectMain(	)	{
		Game_MainTimer++;
		// The timer wraps within 0 to 31.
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

		// Colour fades over 8 frames. (Game_MainTimer & 7) = 0 gives 0xFC, 0x7E, 0, and 7 gives
		// black.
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
	
		// Only bit 0x02 is cleared here, so the key lock bit stays as it was.
		Game_MainFlag	&=	~0x02;

		Game_MainTimer	=	0;
		Game_SubTimer	=	0;
		SoftKeyName( 4 );

		FillRect( 0, 0, 0x000000 );
		Game_MainChapter	=	16;
	}

//===============
//	Loading処理
//===============

	public void ChapterLoadImage(){
	
		//	ステージ別のパイチャート全体値
		int[]	LoadStepCount	=	{ 28, 28, 28, 14, 24, 27 };
		// Here Game_MainTimer is the loading step index. One step runs per frame, and a step
		// repeats until its loader raises Point to 999.
		switch( Game_MainTimer )	{
			
//-------------------------
		case 0:		//	各メモリ確保

			// References are dropped before new arrays are allocated and before Run.gc(), so the
			// previous stage's images can be collected.
			Img_Enemy		=	null;
			Img_EnemyShot	=	null;
			Img_Exp			=	null;
			Img_Back		=	null;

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
				// The boss stages mark step 1 complete after a single call.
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
				// Stage 3 reuses an explosion frame as enemy shot 3. This depends on step 2 having
				// filled Img_Exp first.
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

			// Stage 1 matches no case, so Img_Back stays null from step 0.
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

			Game_MainChapter	=	5;	//	ロード完了
			Point	=	0;
			// The step index is reset so the next chapter gets its timer back from 0.
			Game_MainTimer	=	0;
			Run.gc();

			break;

		}

        //-------------------------
		FillRect( 0, 0, 0x000000 );

        //	パイチャートで読み込みの進行を表す
        offGfx.setClip( Draw_Zero_X, Draw_Zero_Y, 112, 112	);
		// Game_SubTimer rises once per frame across all steps. LoadStepCount[Game_Stage] is the
		// total it is drawn against, so Game_Stage must be 0 to 5.
		PieChartDraw( Game_SubTimer, LoadStepCount[(int)Game_Stage]  );

       //-------------------------

	}

//===============
//	Target画面初期化処理
//===============

	public void ChapterTargetInit(	)	{
	
		Game_MainFlag	&=	~0x01;	//	画面演出
		Game_MainFlag	&=	~0x02;

		Game_MainTimer		=	0;
		Game_SubTimer		=	0;
		SoftKeyName( 6 );
	
		FillRect( 0, 0, 0x000000 );
		ik					=	0;

		Game_MainChapter	=	6;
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
		if ( ( Game_MainFlag & 0x01 ) == 0 )	{
			// Unlike the other KeyIO methods, ik is cleared only when a matching key is taken.
			// Other bits stay set until ChapterGameInit clears ik.
			if (( ik & 0x44440 ) != 0 )	{
				Game_SubChapter	=	7;

				ik	=	0x00;

				Game_MainFlag	|=	0x01;	//	キー入力禁止
				Game_MainFlag	|=	0x02;	// 次のパートへ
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
		DrawString( Text[0][(int)Game_Stage],0, 64 );
		DrawString( Text[1][(int)Game_Stage],0, 80 );

		switch( Game_Stage )	{

		// Stages 0 and 2 index column 1 or 3, which exist only in the [2][10] default allocation.
		// Stage 3 has a [1][1] array, so only [0][0] is used.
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

		// These per-stage tables are indexed by Game_Stage 0 to 5.
		final	int[]	Stg_SX	=	{	48,	96,	32,	32,	944,	48	};	//	初期自機X座標
		final	int[]	Stg_SY	=	{	832,	960,	320,	192,	448,	320	};	//	初期自機Y座標
		final	int[]	Stg_St	=	{	2800,	1300,	4200,	1500,	2300,	1800	};	//	タイマー初期値
		byte[]	Max_EnemyShot	=	{	32,	32,	32,		32,	32,	64	};	//	敵ショットの最大数

		Game_MainFlag	&=	~0x01;
		Game_MainFlag	&=	~0x02;

		Game_MainTimer		=	Stg_St[(int)Game_Stage  ];
		Game_SubTimer		=	0;
		// The start position goes into 16.16 fixed point. For example, 48 << 16 = 3145728.
		My_X				=	Stg_SX[(int)Game_Stage	] << 16;
		My_Y				=	Stg_SY[(int)Game_Stage	] << 16;

		My_XSpeed			=	0;
		My_YSpeed			=	0;


		// Only stage 4 starts with My_ActFlag set to 1.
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
		// 256 << 10 = 262144.
		My_WSpeed			=	( 256 << 10 );
		MyBurst_Flag		=	0x800;
		int	i;
		for ( i = 7; i >= 0; i-- )
			MyShot_Flag[i]	=	0x800;

		//------------------

		EnemyShot_Max		=	Max_EnemyShot[(int)Game_Stage];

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

		// Every enemy shot slot starts with flag 0x800, the same start value used for player shots
		// and explosions.
		for ( i = EnemyShot_Max - 1; i >= 0; i-- )	{
			EnemyShot_Flag[i]		=	0x800;
		}

		for ( i = 31; i >= 0; i-- )	{
			Exp_Flag[i]		=	0x800;
		}
		
		// Positions are 16.16 fixed point, so 128 << 13 equals 64 << 16. The camera starts 64 px
		// left of the player and 160 px above.
		Camera_X	=	My_X - ( 128 << 13 );
		Camera_Y	=	My_Y - ( 320 << 13 );
		
		GameInitStageEnemy( Game_Stage );

		// Discards keys pressed during loading.
		ik	=	0x000000;	//	誤入力帳消し

  		FillRect( 0, 0, 0x000000 );

		SoftKeyName( 2 );
		Game_MainChapter	=	8;
	}

}
