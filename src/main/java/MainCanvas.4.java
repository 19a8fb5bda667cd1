import com.nokia.mid.ui.FullCanvas;

class MainCanvas extends FullCanvas implements Runnable //メイン処理を構成するクラス
{
	public static int Game_Stage = 0;
	public static int My_X, My_Y;
	public static int Enemy_Max;
	public static int[] Enemy_X;
	public static int[] Enemy_Y;
	public static int[] Enemy_HitWidth, Enemy_HitHeight;
	public static int[] Enemy_Speed;
	public static int[] Enemy_XSpeed, Enemy_YSpeed;
	public static int[] Enemy_Flag;
	public static int[] Enemy_AP;
	public static byte[] Enemy_GType;
	public static int[] Enemy_AnimeCount;
	public static int[] Enemy_AttackCount;
	public static byte[] Enemy_AttackType;
	public static byte[] Enemy_MoveType;
	public static int[] Exp_X = new int[32];
	public static int[] Exp_Y = new int[32];
	public static int[] Exp_XSpeed = new int[32];
	public static int[] Exp_YSpeed = new int[32];
	public static byte Exp_GType[] = new byte[32];
	public static int[] Exp_Flag = new int[32];
	public static int[] Exp_Count = new int[32];
	/**
	 * Offsets in 16.16 fixed point. Index 0 is no offset; indexes 1-8 step around a 16-px ring,
	 * with 11 px on each axis for the diagonals.
	 */
	public static int[] Table_ExpGene_Rev_X = {0, 0x100000, 0xB0000, 0, -0xB0000, -0x100000, -0xB0000, 0, 0xB0000};
	public static int[] Table_ExpGene_Rev_Y = {0, 0, 0xB0000, 0x100000, 0xB0000, 0, -0xB0000, -0x100000, -0xB0000};
	public static int Map_Width;
	public static int Map_Height;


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
					// Bit 0x800 marks a free slot. When all 32 are taken the particle is dropped
					// without notice.
					if((Exp_Flag[j] & 0x800) != 0)
					{
						// Only offsets 1 and 0 are used, shifted 16 px left. The two particles
						// land at x and x-16 and rise 1 px per frame.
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
							// Drifts outward at one sixth of the offset: 0x100000 / 6 = 0x2AAAA,
							// about 2.67 px per frame.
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
							// Four rows 32 px apart with 9 particles each ask for 36 slots, so at
							// least 4 are always dropped.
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
				// The slot is freed once the count goes below 0, so a count of 4 lives 5 frames.
				Exp_Count[i]--;
				if(Exp_Count[i] < 0)
					Exp_Flag[i] = 0x800;
			}
		}
	}

	public void GameMainEnemy() //敵の動作および、画面に映るかどうかの考察
	{
		// Enemies within 128 px of the player on both axes count as on screen (bit 8). Only those
		// move and attack.
		int right = (My_X >> 16) + 128, left = (My_X >> 16) - 128, top = (My_Y >> 16) - 128, bottom = (My_Y >> 16) + 128; //画面などの境界線を示す
		for(int i = Enemy_Max - 1;i >= 0;i--)
		{
			if((Enemy_Flag[i] & 0x800) == 0)
			{
				if((Enemy_Flag[i] & 8) != 0)  //表示フラグ(8)が立っているとき、すなわち画面に映ってる状態
				{
					Enemy_X[i] += Enemy_XSpeed[i];
					Enemy_Y[i] += Enemy_YSpeed[i];
					// Counts down and wraps within 0-127. The move types time their re-aiming on
					// its low bits.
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
				// Health is checked even for enemies off screen. The enemy's GType chooses the
				// explosion pattern.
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
						// On stage 1 an enemy out of range vertically still sinks 1 px per frame.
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
		// Bits 1 and 2 both set makes the enemy fall: gravity adds 2 px/frame each frame, capped
		// at 8 px/frame. Otherwise it lands and only one of the two bits can turn it.
		if((mapHit & 3)-3 == 0)
		{
			Enemy_YSpeed[idx] += 0x20000;
			if(Enemy_YSpeed[idx] - 0x80000 > 0)
				Enemy_YSpeed[idx] = 0x80000;
		}
		else
		{
			Enemy_YSpeed[idx] = 0;
			// Snaps the enemy's feet onto a 16-px tile row by rounding down. Example: y 37 px,
			// height 12 → 49 → 48 → top at 36 px.
			Enemy_Y[idx] = ((Enemy_Y[idx] >> 16) + Enemy_HitHeight[idx] >> 4 << 4) - Enemy_HitHeight[idx] << 16;
			if((mapHit & 1) != 0)
			{
				// Bit 1 of the flag marks facing left and is always kept in step with the sign of
				// XSpeed.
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
			// Moves the left edge to the start of the next 16-px tile. Example: x 37 px → 37 >> 4
			// = 2, plus 1 is 3, << 4 gives 48 px.
			Enemy_X[idx] = (Enemy_X[idx] >> 16 >> 4) + 1 << 4 << 16;
			Enemy_Flag[idx] = Enemy_Flag[idx] & ~1;
			Enemy_XSpeed[idx] = Enemy_Speed[idx];
		}
		if((mapHit & 0x28) != 0)
		{
			// Puts the right edge on a tile boundary. Example: x 40, width 12 → 51 → 48 → x 36. If
			// 0x14 and 0x28 are both set, this later push wins.
			Enemy_X[idx] = ((Enemy_X[idx] >> 16) + Enemy_HitWidth[idx] - 1 >> 4 << 4) - Enemy_HitWidth[idx] << 16;
			Enemy_Flag[idx] = Enemy_Flag[idx] | 1;
			Enemy_XSpeed[idx] = -Enemy_Speed[idx];
		}
	}
	
	public void EnemyMoveType2(int mapHit, int idx)
	{
		int dx = (My_X >> 16) - (Enemy_X[idx] >> 16), dy = (My_Y >> 16) - (Enemy_Y[idx] >> 16);
		// Picks a horizontal direction once every 32 frames and keeps it in between.
		if((Enemy_AnimeCount[idx] & 0x1f) == 0)
		{
			if(dx > 0)
				Enemy_XSpeed[idx] = Enemy_Speed[idx];
			else
				Enemy_XSpeed[idx] = -Enemy_Speed[idx];
		}
		// dy is the player minus the enemy. The enemy speeds up or slows by 1 px/frame to sit 48
		// px above the player, never faster than its Speed.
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
		// Map size is in 16-px tiles. The enemy is held at least 32 px inside every map edge.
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
			// Aims for 16 px right of the player and re-aims once every 64 frames.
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
		// Aims 64 px right of the player every 16 frames. Facing bit 1 and vertical speed are left
		// untouched.
		int dx = (My_X >> 16) + 64 - (Enemy_X[idx] >> 16), dy = (My_Y >> 16) - (Enemy_Y[idx] >> 16);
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
			// Vertical re-aim happens every 32 frames, at half the horizontal speed.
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
	
}
