import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/******************************************************************************************************
 * ここからMainCanvasクラス
 ******************************************************************************************************/
class MainCanvas extends FullCanvas implements Runnable {
	private Runtime Run;
	// 描画用
	private Font FontC;
	private static Graphics offGfx;
	public static int Draw_FullWidth, Draw_FullHeight;
	public static int Draw_Zero_X, Draw_Zero_Y;
	// 各種イメージ
	public static Image[] Img_MapChip = new Image[7];
	public static Image[][] Img_Enemy;
	public static Image[] Img_Exp;
	public static Image Img_Gauge;
	public static Image[] Img_EnemyShot;
	public static Image Img_Back;
	public static Image[] Img_Pilot = new Image[2];
	public static Image[] Img_No = new Image[10];
	public static Image[] Img_Mes = new Image[2];
	
	/**
	 * Whole contents of the file being loaded, shared across the step-by-step loaders; it is
	 * cleared after each file's last image.
	 */
	public static byte[] Buff;
	/**
	 * Step counter for the step-by-step loaders: 0 reads the file, each call decodes entry Point,
	 * and it ends at 1000 after the last entry, so it must be set to 0 before the next loader
	 * starts.
	 */
	public static int Point;
	
	// 敵キャライメージ読み込み
	public void LoadEnemy00Image() {
		int[] Size = {359, 291, 294, 297, 301, 309, 314, 324, 319, 294, 292, 207, 206, 197, 333};
		int[] Num = {0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 0, 0, 0, 0};
		int Setp;
		int[] Pos = {1, 0, 0, 7, 7, 8, 8, 9, 9, 2, 2, 5, 6, 4, 3};
		if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
				Buff = new byte[Setp];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("E00.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		// An entry's offset is the sum of the sizes before it; for Point 3 this is 359+291+294 =
		// 944.
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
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
			// Point 3 decodes into Img_Enemy[1][7]; the first eleven entries alternate between
			// rows 0 and 1, the last four all go to row 0.
			Img_Enemy[Num[Point]][Pos[Point]] = Image.createImage(Buff, Setp, Size[Point]);
			break;
		}
		// 999 plus the increment below leaves Point at 1000, past every case, and dropping Buff
		// before gc frees the combined buffer.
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
		int Setp;
		int[] Pos = {0, 0, 1, 1, 2, 2, 3, 3};
		if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
				Buff = new byte[Setp];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("E01.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
		// 偶数番目は[1]、奇数番目は[0]
		Num = Point / 2;
		// This is 1 minus Point mod 2; Point 5 gives Num 0 and Pos 2, so it fills Img_Enemy[0][2].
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
			Img_Enemy[Num][Pos[Point]] = Image.createImage(Buff, Setp, Size[Point]);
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
		int Setp = 0;
		try {
			for(int i = Num; i > 0; i--)
				Setp += Size[i-1];
			Class T = this.getClass();
			InputStream in = T.getResourceAsStream("Boss.dat");
			in.skip(Setp);
			in.read(Buff);
			in.close();
			Img_Enemy[0][0] = Image.createImage(Buff, 0, Buff.length);
		}  catch(Exception e) { e.printStackTrace(); }
	}
	// 敵キャラの打ちもの読み込み
	public void LoadEnemyShotImage() {
		int[] Size = {110, 118, 137, 241};
		int Setp;
		if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
				Buff = new byte[Setp];
	 			Class T = this.getClass();
				InputStream in = T.getResourceAsStream("ES.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
		int Point2 = 0;
		switch(Point) {
		case 0:
		case 1:
		case 2:
			Img_EnemyShot[Point2+Point] = Image.createImage(Buff, Setp, Size[Point]);
			break;
		case 3:
			// The fourth entry goes to slot 4, so slot 3 is not filled here.
			Img_EnemyShot[Point2+Point+1] = Image.createImage(Buff, Setp, Size[Point]);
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
		int Setp;
		if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
				Buff = new byte[Setp];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Etc.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
		int No = 1;
		switch(Point) {
		case 0:
			Img_Gauge = Image.createImage(Buff, Setp, Size[Point]);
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
			// Entries 1 to 10 fill Img_No slots 0 to 9.
			Img_No[Point-No] = Image.createImage(Buff, Setp, Size[Point]);
			break;
		case 11:
			Img_Pilot[0] = Image.createImage(Buff, Setp, Size[Point]);
			break;
		case 12:
			Img_Pilot[1] = Image.createImage(Buff, Setp, Size[Point]);
			break;
		case 13:
			Img_Mes[0] = Image.createImage(Buff, Setp, Size[Point]);
			break;
		case 14:
			Img_Mes[1] = Image.createImage(Buff, Setp, Size[Point]);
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
		int Setp;
	    if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
	 			Buff = new byte[Setp];
	 			Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Exp00.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
		int Point2 = 0;
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			Img_Exp[Point2+Point] = Image.createImage(Buff, Setp, Size[Point]);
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
		int Setp;
		if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
				Buff = new byte[Setp];
 				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Exp01.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
		    } catch(Exception e) { e.printStackTrace(); }
		}
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
		// Starts after the five images from LoadExp0Image, so these fill Img_Exp slots 5 to 8.
		int Point2 = 5;
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
			Img_Exp[Point2+Point] = Image.createImage(Buff, Setp, Size[Point]);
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
		int Setp = 0;
		try {
			for(int i = Num; i > 0; i--)
				Setp += Size[i-1];
			Class T = this.getClass();
			InputStream in = T.getResourceAsStream("Ba.dat");
			in.skip(Setp);
			in.read(Buff);
			in.close();
			Img_Back = Image.createImage(Buff, 0, Buff.length);
		}  catch(Exception e) { e.printStackTrace(); }
	}
	// マップチップ読み込み
	public void LoadMapChipImage() {
		int[] Size = {286, 420, 198, 309, 299, 398, 333};
		int Setp;
		int Pos = 0;
		// The last entry goes to slot 3, and entries 3 to 5 go to slots 4 to 6.
		int[] Pos2 = {0, 1, 2, 4, 5, 6, 3};
		if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
				Buff = new byte[Setp];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("Map.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
		switch(Point) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			Img_MapChip[Pos+Pos2[Point]] = Image.createImage(Buff, Setp, Size[Point]);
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
		int Setp;
		if(Point == 0) {
			try {
				Setp = 0;
				for(int i = 0; i < Size.length; i++)
					Setp += Size[i];
				Buff = new byte[Setp];
				Class T = this.getClass();
				InputStream in = T.getResourceAsStream("BS.dat");
				in.skip(0);
				in.read(Buff);
				in.close();
			} catch(Exception e) { e.printStackTrace(); }
		}
		Setp = 0;
		for(int i = 0; i < Point; i++)
			Setp += Size[i];
		// Starts after the enemy shot slots, so the eleven boss shots fill Img_EnemyShot slots 5
		// to 15.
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
			Img_EnemyShot[Point2+Point] = Image.createImage(Buff, Setp, Size[Point]);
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
		String[][] point = {{"Select",  ""},
		                    {"Next",  "Menu"},
		                    {"",      "Menu"},		                            
		                    {"Select", "Back"},
		                    {"",      ""},
		                    {"Start", "Exit"},
		                    {"Next", "" },
                		    {"Select", "Menu"}};
		// The clip is widened to the full screen so the bar below the play area can be drawn, then
		// set back to the 112 by 112 play area.
		offGfx.setClip(0, 0, Draw_FullWidth, Draw_FullHeight);
		offGfx.setColor(0, 0, 64);
		offGfx.fillRect(0, Draw_FullHeight-FontC.getHeight(), Draw_FullWidth, FontC.getHeight());		
		offGfx.setColor(0, 255, 255);
		offGfx.drawString(point[Num][0], 0, Draw_FullHeight-FontC.getHeight(), 0);
		// The right label is placed by its own width so it ends at the right edge; anchor 0 is
		// treated as top left.
		offGfx.drawString(point[Num][1], Draw_FullWidth-FontC.stringWidth(point[Num][1]), Draw_FullHeight-FontC.getHeight(), 0);
		offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 112);
	}
}	
/******************************************************************************************************
 * ここまでMainCanvasクラス
 ******************************************************************************************************/
