import com.nokia.mid.ui.FullCanvas;

//メインキャンバス
class MainCanvas extends FullCanvas implements Runnable {
  //共通変数定義
  public static int Game_Stage = 0;
  public static int My_X;
  public static int My_Y;
  public static int My_XSpeed;
  public static int My_ActFlag;
  public static int My_AP;
  public static int [] Enemy_X;
  public static int [] Enemy_Y;
  public static int [] Enemy_AttackCount;
  public static int Camera_X;
  public static int Camera_Y;
  public static int EnemyShot_Max;
  public static int [] EnemyShot_X;
  public static int [] EnemyShot_Y;
  public static int [] EnemyShot_XSpeed;
  public static int [] EnemyShot_YSpeed;
  public static byte [] EnemyShot_Width;
  public static byte [] EnemyShot_Height;
  public static byte [] EnemyShot_HitWidth;
  public static byte [] EnemyShot_HitHeight;
  public static byte [] EnemyShot_Attack;
  public static int [] EnemyShot_Flag;
  public static int [] EnemyShot_Count;
  public static int [] EnemyShot_GType;
  public static int [] Exp_X = new int [32];
  public static int [] Exp_Y = new int [32];
  public static int [] Exp_XSpeed = new int [32];
  public static int [] Exp_YSpeed = new int [32];
  public static byte [] Exp_GType = new byte [32];
  public static int [] Exp_Flag = new int [32];
  public static int [] Exp_Count = new int [32];
  public static int Map_Width;
  public static int Map_Height;
  /**
   * Camera margin in 16.16, indexed by Game_Stage, so Game_Stage must stay in 0..5. Stage 5 keeps
   * the camera 16 px inside each map edge.
   */
  public static int [] Camera_Limit = {0, 0, 0, 0, 0, (16 << 16)};

  //敵の攻撃種別(6)
  public void EnemyAttackType6 (int enemy) {
    int x;
    int y;
    int xs;
    int ys;
    int start;
    int i;
    
    // A zero counter is reloaded so the bit masks below keep producing their firing steps.
    if (Enemy_AttackCount [enemy] == 0) {
      Enemy_AttackCount [enemy] = (256 << 2);
    }
    // Fires on one counter value out of every 32.
    if ((Enemy_AttackCount [enemy] & 0x1f) == 30) {
      
      x = Enemy_X [enemy] >> 16;
      y = (Enemy_Y [enemy] >> 16) + 27;
      // Offset from the muzzle to the player's centre (8 px right, 16 px down into the sprite).
      xs = (My_X >> 16) + 8 - x;
      ys = (My_Y >> 16) + 16 - y;
      
      // Only aims when both offsets are strictly within ±111 px. This keeps the AttackAiming table
      // indexes in 0..6.
      if (xs - 112 < 0  &&  xs + 112 > 0  &&
          ys - 112 < 0  &&  ys + 112 > 0) {
        
        // EnemyShotGenerator returns slot index plus one, so 0 means no free slot and nothing is
        // fired.
        start = EnemyShotGenerator ();
        if ((start > 0)) {
          start = start - 1;
          AttackAiming (enemy, xs, ys, start);
          EnemyShot_X [start] = x << 16;
          EnemyShot_Y [start] = y << 16;
          EnemyShot_XSpeed [start] = EnemyShot_XSpeed [start] * 2;
          EnemyShot_YSpeed [start] = EnemyShot_YSpeed [start] * 2;
          EnemyShot_Width [start] = 32;
          EnemyShot_Height [start] = 32;
          EnemyShot_HitWidth [start] = 10;
          EnemyShot_HitHeight [start] = 10;
          EnemyShot_Attack [start] = 4;
          EnemyShot_Flag [start] = 0;
          EnemyShot_Count [start] = 60;
          EnemyShot_GType [start] = 15;
        }
      }
    }
    // Fires on two counter values out of every 16.
    if ((Enemy_AttackCount [enemy] & 0x0f) == 4  ||
        (Enemy_AttackCount [enemy] & 0x0f) == 8) {
      x = (Enemy_X [enemy] >> 16) + 10;
      y = (Enemy_Y [enemy] >> 16) + 67;
      xs = (My_X >> 16) + 8 - x;
      ys = (My_Y >> 16) + 16 - y;

      if (xs - 112 < 0  &&  xs + 112 > 0  &&
          ys - 112 < 0  &&  ys + 112 > 0) {

        // Two shots along the same aim line: i=1 scales the speed by 6 and i=0 by 7, so they
        // spread apart.
        for (i = 1; i >= 0; i--) {
          start = EnemyShotGenerator ();
          if ((start > 0)) {
            start = start - 1;
            AttackAiming (enemy, xs, ys, start);
            EnemyShot_X [start] = x << 16;
            EnemyShot_Y [start] = y << 16;
            EnemyShot_XSpeed [start] = (7 - i) * EnemyShot_XSpeed [start];
            EnemyShot_YSpeed [start] = (7 - i) * EnemyShot_YSpeed [start];
            EnemyShot_Width [start] = 6;
            EnemyShot_Height [start] = 6;
            EnemyShot_HitWidth [start] = 3;
            EnemyShot_HitHeight [start] = 3;
            EnemyShot_Attack [start] = 8;
            EnemyShot_Flag [start] = 0;
            EnemyShot_Count [start] = 40;
            EnemyShot_GType [start] = 2;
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
    int start;
    int phase;
    int i;

    if (Enemy_AttackCount [enemy] == 0) {
      // Reloads to 1023, one less than type 6, so the low bits start all set.
      Enemy_AttackCount [enemy] = (256 << 2) - 1;
    }
    start = Enemy_AttackCount [enemy] & 0x7f;
    // Six even steps (40..50) of each 128-value cycle, each firing a fixed pair of shots.
    if (start == 40  ||  start == 42  ||
        start == 44  ||  start == 46  ||
        start == 48  ||  start == 50) {
      
      start = EnemyShotGenerator ();
      if ((start > 0)) {
        start = start - 1;
        EnemyShot_X [start] = Enemy_X [enemy] + (14 << 16);
        EnemyShot_Y [start] = Enemy_Y [enemy] + (48 << 16);
        // In 16.16, -340787 is about -5.2 px and 196608 is 3 px per update. The second shot swaps
        // these magnitudes to fly at a steeper angle.
        EnemyShot_XSpeed [start] = -340787;
        EnemyShot_YSpeed [start] = 196608;
        EnemyShot_Width [start] = 4;
        EnemyShot_Height [start] = 4;
        EnemyShot_HitWidth [start] = 2;
        EnemyShot_HitHeight [start] = 2;
        EnemyShot_Attack [start] = 2;
        EnemyShot_Flag [start] = 0;
        EnemyShot_Count [start] = 40;
        EnemyShot_GType [start] = 2;
      }
      
      start = EnemyShotGenerator ();
      if ((start > 0)) {
        start = start - 1;
        EnemyShot_X [start] = Enemy_X [enemy] + (14 << 16);
        EnemyShot_Y [start] = Enemy_Y [enemy] + (48 << 16);
        EnemyShot_XSpeed [start] = -196608;
        EnemyShot_YSpeed [start] = 340787;
        EnemyShot_Width [start] = 4;
        EnemyShot_Height [start] = 4;
        EnemyShot_HitWidth [start] = 2;
        EnemyShot_HitHeight [start] = 2;
        EnemyShot_Attack [start] = 2;
        EnemyShot_Flag [start] = 0;
        EnemyShot_Count [start] = 40;
        EnemyShot_GType [start] = 2;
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
          start = EnemyShotGenerator ();
          if ((start > 0)) {
            start = start - 1;
            AttackAiming (enemy, xs, ys, start);
            EnemyShot_X [start] = x << 16;
            EnemyShot_Y [start] = y << 16;
            EnemyShot_XSpeed [start] = (6 - i) * EnemyShot_XSpeed [start];
            EnemyShot_YSpeed [start] = (6 - i) * EnemyShot_YSpeed [start];
            EnemyShot_Width [start] = 32;
            EnemyShot_Height [start] = 32;
            EnemyShot_HitWidth [start] = 10;
            EnemyShot_HitHeight [start] = 10;
            EnemyShot_Attack [start] = 8;
            EnemyShot_Flag [start] = 0;
            EnemyShot_Count [start] = 40;
            EnemyShot_GType [start] = 16;
          }
        }
      }
    }
    
    // Offsetting by 64 puts this volley half a 128-step cycle away from the pairs above.
    phase = (Enemy_AttackCount [enemy] + 64) & 0x7f;
    if ((phase - 5) == 0) {
      for (i = 2; i >= 0; i--) {
        start = EnemyShotGenerator ();
        if ((start > 0)) {
          start = start - 1;
          EnemyShot_X [start] = Enemy_X [enemy] - (32 << 16);
          EnemyShot_Y [start] = Enemy_Y [enemy] + (56 << 16) + ((i << 4) << 16);
          EnemyShot_XSpeed [start] = -1048576;
          EnemyShot_YSpeed [start] = 0;
          EnemyShot_Width [start] = 16;
          EnemyShot_Height [start] = 16;
          EnemyShot_HitWidth [start] = 8;
          EnemyShot_HitHeight [start] = 8;
          EnemyShot_Attack [start] = 16;
          EnemyShot_Flag [start] = 0;
          EnemyShot_Count [start] = 20;
          EnemyShot_GType [start] = 6 + i;
        }
      }
    }
    // phase is never negative, so this runs for phase 0..4. The block below runs for 0..5, and at
    // phase 5 it runs together with the single volley above.
    if ((phase - 4) <= 0) {
      for (i = 2; i >= 0; i--) {
        start = EnemyShotGenerator ();
        if ((start > 0)) {
          start = start - 1;
          EnemyShot_X [start] = Enemy_X [enemy] - (32 << 16);
          EnemyShot_Y [start] = Enemy_Y [enemy] + (56 << 16) + ((i << 4) << 16);
          EnemyShot_XSpeed [start] = -1048576;
          EnemyShot_YSpeed [start] = 0;
          EnemyShot_Width [start] = 16;
          EnemyShot_Height [start] = 16;
          EnemyShot_HitWidth [start] = 8;
          EnemyShot_HitHeight [start] = 8;
          EnemyShot_Attack [start] = 16;
          EnemyShot_Flag [start] = 0;
          EnemyShot_Count [start] = 20;
          EnemyShot_GType [start] = 9 + i;
        }
      }
    }
    if ((phase - 5) <= 0) {
      for (i = 2; i >= 0; i--) {
        start = EnemyShotGenerator ();
        if ((start > 0)) {
          start = start - 1;
          EnemyShot_X [start] = Enemy_X [enemy] - (16 << 16);
          EnemyShot_Y [start] = Enemy_Y [enemy] + (56 << 16) + ((i << 4) << 16);
          EnemyShot_XSpeed [start] = -1048576;
          EnemyShot_YSpeed [start] = 0;
          EnemyShot_Width [start] = 16;
          EnemyShot_Height [start] = 16;
          EnemyShot_HitWidth [start] = 8;
          EnemyShot_HitHeight [start] = 8;
          EnemyShot_Attack [start] = 16;
          EnemyShot_Flag [start] = 0;
          // Count 0 becomes -1 on its first move, so this shot is freed after one update. It can
          // still hit the player in that update because the body test only skips a count of
          // exactly 0.
          EnemyShot_Count [start] = 0;
          EnemyShot_GType [start] = 12 + i;
        }
      }
    }
    if ((phase - 6) == 0  ||  (phase - 8) == 0  ||
        (phase - 10) == 0  ||  (phase - 12) == 0  ||
        (phase - 14) == 0  ||  (phase - 16) == 0) {
      // Takes only the highest free explosion slot; i = -1 ends the search. If all 32 slots are
      // busy, nothing is shown.
      for (i = 31; i >= 0; i--) {
        if ((Exp_Flag [i] & 0x800) != 0) {
          Exp_X [i] = Enemy_X [enemy] - (16 << 16);
          Exp_Y [i] = Enemy_Y [enemy] + (64 << 16);
          Exp_XSpeed [i] = 0;
          Exp_YSpeed [i] = 0;
          Exp_GType [i] = (byte) 4;
          Exp_Flag [i] = Exp_Flag [i] & ~0x800;
          Exp_Count [i] = 1;
          i = -1;
        }
      }
    }
  }
  //敵の攻撃情報リスト生成
  public int EnemyShotGenerator () {
    // Searches from the top slot down and returns index plus one, or 0 when every slot is in use.
    int i;
    for (i = EnemyShot_Max - 1; i >= 0; i--) {
      if ((EnemyShot_Flag [i] & 0x800) != 0) {
        return (i + 1);
      }
    }
    return 0;
  }
  //敵の攻撃（自機狙い）
  public void AttackAiming(int enemy, int xs, int ys, int start) {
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
    tmp_x = xs;
    tmp_y = ys;
    tmp_x = tmp_x >> 4;
    tmp_y = tmp_y >> 4;
    EnemyShot_XSpeed [start] = sign_x * Table_AAiming [tmp_y][tmp_x];
    EnemyShot_YSpeed [start] = sign_y * Table_AAiming [tmp_x][tmp_y];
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
    // Player hit box is 16 px wide, centred in the 32 px sprite, and 32 px tall.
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
        // Count is the remaining life; the slot is freed once it reaches 0 or below.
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
        
        // Shot hit box is centred in its sprite: width 32 with HitWidth 10 gives left x+6 and
        // right x+26.
        shot_left = (EnemyShot_X [i] >> 16) +
                    (EnemyShot_Width [i] >> 1) -
                    EnemyShot_HitWidth [i];
        shot_right = shot_left + (EnemyShot_HitWidth [i] << 1);
        shot_top = (EnemyShot_Y [i] >> 16) +
                   (EnemyShot_Height [i] >> 1) -
                   EnemyShot_HitHeight [i];
        shot_bottom = shot_top + (EnemyShot_HitHeight [i] << 1);
        // The guard test runs before the body test. A shot stopped here has count 0, so it cannot
        // also deal damage.
        if ((My_ActFlag & 0x0400) != 0) {
          if (shot_left - my_right_back < 0  &&
              shot_right - my_left_back > 0  &&
              shot_top - my_bottom < 0  &&
              shot_bottom - my_top > 0){
            // Graphics types 4 and up push the player by half the shot's X speed. Types 4, 15 and
            // 16 also set facing bit 0x01.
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
      // Target leads the player by a different amount depending on facing bit 0x01.
      x = My_X - (16 << 16);
    } else {
      x = My_X - (64 << 16);
    }
    y = My_Y - (40 << 16);
    // Horizontal moves are at most 5 px per update. The camera snaps only when it is already
    // within 5 px of the target.
    if (Camera_X - (x + (5 << 16)) < 0) {
      if (Camera_X - (x - (5 << 16)) > 0) {
        Camera_X = x;
      } else {
        Camera_X = Camera_X + (5 << 16);
      }
    } else {
      Camera_X = Camera_X - (5 << 16);
    }
    // Vertically the camera stays put while it is between 5 px above and 21 px below the target.
    // It steps up 5 px when further below and snaps when further above.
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
      // Right limit: map width in 16 px tiles minus the 112 px view. A 20-tile map gives 320 - 112
      // = 208 px, less the stage margin.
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
}
