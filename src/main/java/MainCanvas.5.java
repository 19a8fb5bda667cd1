import com.nokia.mid.ui.FullCanvas;

/**
 * Enemy movement and attack routines. All state lives in static parallel arrays indexed by enemy,
 * shot or explosion slot.
 */
class MainCanvas extends FullCanvas implements Runnable {
    // Positions and speeds are 16.16 fixed point values.
    public static int My_X;

    public static int My_Y;

    public static int[] Enemy_X;

    public static int[] Enemy_Y;

    public static int[] Enemy_HitWidth;

    public static int[] Enemy_HitHeight;

    public static int[] Enemy_Speed;

    public static int[] Enemy_XSpeed;

    public static int[] Enemy_YSpeed;

    public static int[] Enemy_Flag;

    public static int[] Enemy_AP;

    public static int[] Enemy_AnimeCount;

    public static int[] Enemy_AttackCount;

    public static byte[] Enemy_AttackType;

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

    public static int[] Exp_X = new int[32];

    public static int[] Exp_Y = new int[32];

    public static int[] Exp_XSpeed = new int[32];

    public static int[] Exp_YSpeed = new int[32];

    public static byte[] Exp_GType = new byte[32];

    public static int[] Exp_Flag = new int[32];

    public static int[] Exp_Count = new int[32];

    public static int[] Table_Speed_X2 = {-393216, -327680, -262144, -196608, -131072, -65536};

public void EnemyMoveType6( int EnemyState, int mayEnemy ){
    // Every 32 frames turn towards the player.
    if((Enemy_AnimeCount[mayEnemy] & 0x1f) == 0){
            // Compares the player's X plus 16 pixels with the enemy's X. Zero counts as "turn
            // left". Flag bit 0 is kept set exactly while XSpeed is negative.
            if((My_X >> 16) + 16 - (Enemy_X[mayEnemy] >> 16) > 0){
               Enemy_Flag[mayEnemy] = (Enemy_Flag[mayEnemy] &
                                ~0x00000001);
               Enemy_XSpeed[mayEnemy] = Enemy_Speed[mayEnemy];
            }
            else {
               Enemy_Flag[mayEnemy] = ( Enemy_Flag[mayEnemy] |
                                0x00000001);
               Enemy_XSpeed[mayEnemy] = -1 * Enemy_Speed[mayEnemy];
            }
    }
    // Gravity applies only while both low state bits are set: 2.0 pixels per frame added each
    // call, capped at 8.0.
    if((EnemyState & 0x3 ) - 3 == 0){
            Enemy_YSpeed[mayEnemy] += 0x20000;
            if(Enemy_YSpeed[mayEnemy] - 0x80000 > 0){
                    Enemy_YSpeed[mayEnemy] = 0x80000;
            }
    }
    else {
        Enemy_YSpeed[mayEnemy] = 0;
        // Snaps the enemy so its bottom edge (Y + HitHeight) lies on a 16 pixel grid. The
        // subtraction binds tighter than the shift, so the whole pixel value is shifted back to
        // 16.16. Example: Y 37, HitHeight 12 gives 49 → 48, minus 12 → 36.
        Enemy_Y[mayEnemy] = ((((Enemy_Y[mayEnemy] >> 16)+
                                Enemy_HitHeight[mayEnemy]) >> 4) << 4) -
                            Enemy_HitHeight[mayEnemy] << 16;
        if( (EnemyState & 0x1) != 0 ){
               Enemy_Flag[mayEnemy] = (Enemy_Flag[mayEnemy] &
                                ~0x00000001);
               Enemy_XSpeed[mayEnemy] = Enemy_Speed[mayEnemy];
            }

            if( (EnemyState & 0x2) != 0 ){
               Enemy_Flag[mayEnemy] = ( Enemy_Flag[mayEnemy] |
                                0x00000001);
               Enemy_XSpeed[mayEnemy] = -1 * Enemy_Speed[mayEnemy];
            }
    }
    if((EnemyState & 0x14) != 0 ){
            // Moves the enemy to the start of the next 16 pixel column. Example: X 37 gives 37 >>
            // 4 = 2, plus 1, so 48.
            Enemy_X[mayEnemy] = (((Enemy_X[mayEnemy] >> 16) >> 4) + 1) << 4
                    << 16;
            Enemy_Flag[mayEnemy] = (Enemy_Flag[mayEnemy] & ~0x00000001);
            Enemy_XSpeed[mayEnemy] = Enemy_Speed[mayEnemy];
    }
    // This is checked after the 0x14 block, so when both match, the left-facing result here wins.
    if( (EnemyState & 0x28) != 0){
            // Since + and - bind tighter than >>, this rounds the right edge (X + HitWidth - 1)
            // down to the grid and puts the right edge back on it. Example: X 37, HitWidth 12
            // gives 48 → 48, minus 12 → 36.
            Enemy_X[mayEnemy] = (((Enemy_X[mayEnemy] >> 16) +
            Enemy_HitWidth[mayEnemy] - 1 >> 4 ) << 4) -
            Enemy_HitWidth[mayEnemy] << 16;
            Enemy_Flag[mayEnemy] = (Enemy_Flag[mayEnemy] | 0x00000001);
            Enemy_XSpeed[mayEnemy] = -1 * Enemy_Speed[mayEnemy];
    }
    // Fires on counts 17 mod 32, 17 frames after the turn check. It comes after the grounded
    // branch so that zeroing YSpeed there cannot cancel the jump of -9.0 pixels per frame. It only
    // triggers when the player is higher on screen.
    if(((Enemy_AnimeCount[mayEnemy] + 15) & 0x1f) == 0 && My_Y - Enemy_Y[mayEnemy] < 0 )Enemy_YSpeed[mayEnemy] = -0x90000;
}

public void EnemyMoveType7( int EnemyState, int mayEnemy ){
// Each call advances at most one phase, so 0xa reaches 0xc only through 0xb. Each change resets
// AttackCount to 1023.
if(Enemy_AttackType[mayEnemy] - 0xa == 0){
            if(Enemy_AP[mayEnemy] - 800 < 0 && Enemy_AP[mayEnemy] -600 > 0){
                Enemy_AttackType[mayEnemy] = 0xb;
                Enemy_AttackCount[mayEnemy] = 1023;
            }
        }
        else if(Enemy_AttackType[mayEnemy] - 0xb == 0 && Enemy_AP[mayEnemy] - 600 <= 0){
                Enemy_AttackType[mayEnemy] = 0xc;
                Enemy_AttackCount[mayEnemy] = 1023;
            }

}

public void EnemyAttackType1(int mayEnemy){
// The reload is set before any range or slot check, so a missed chance still waits the full
// interval.
if(Enemy_AttackCount[mayEnemy] == 0){
                Enemy_AttackCount[mayEnemy] = 20;
                int MyShot = 0;
                int EnemyX = (Enemy_X[mayEnemy] >> 16) +
                        (Enemy_HitWidth[mayEnemy] >> 1);
                int EnemyY = (Enemy_Y[mayEnemy] >> 16) +
                        (Enemy_HitHeight[mayEnemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;

                // The range is a square, strictly within 112 pixels on each axis of the player's
                // reference point (+8, +16).
                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                // EnemyShotGenerator's result is slot + 1, so zero means no slot and the shot is
                // skipped.
                if(( MyShot = EnemyShotGenerator()) >0 ){
                    MyShot--;
                    // AttackAiming has to fill the slot's speeds before they are scaled below.
                    // Calling it after the multiply would lose the factor of 5.
                    this.AttackAiming(mayEnemy,MyTarget_X,MyTarget_Y,MyShot);
                    if (MyTarget_X < 0 ) Enemy_Flag[mayEnemy] =
                            (Enemy_Flag[mayEnemy] | 0x01);
                    else Enemy_Flag[mayEnemy] = ( Enemy_Flag[mayEnemy] &
                    ~0x01);
                    EnemyShot_X[MyShot] = EnemyX << 16;
                    EnemyShot_Y[MyShot] = EnemyY << 16;
                    EnemyShot_XSpeed[MyShot] = 5 *
                    EnemyShot_XSpeed[MyShot];
                    EnemyShot_YSpeed[MyShot] = 5 *
                    EnemyShot_YSpeed[MyShot];
                    EnemyShot_Width[MyShot] = 4;
                    EnemyShot_Height[MyShot] = 4;
                    EnemyShot_HitWidth[MyShot] = 2;
                    EnemyShot_HitHeight[MyShot] = 2;
                    EnemyShot_Attack[MyShot] = 4;
                    EnemyShot_Flag[MyShot] = 0;
                    EnemyShot_Count[MyShot] = 40;
                    EnemyShot_GType[MyShot] = 1;
                }
                }
            }
}

public void EnemyAttackType2(int mayEnemy){
if(Enemy_AttackCount[mayEnemy] == 0){
                Enemy_AttackCount[mayEnemy] = 15;
                int MyShot = 0;
                int EnemyX = (Enemy_X[mayEnemy] >> 16) +
                        (Enemy_HitWidth[mayEnemy] >> 1);
                int EnemyY = (Enemy_Y[mayEnemy] >> 16) +
                        (Enemy_HitHeight[mayEnemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;

                // Only fire in the facing direction.
                if ((Enemy_Flag[mayEnemy] & 0x01) != 0) {
                    // This returns after the counter has already been reloaded. A target at
                    // exactly X 0 passes either facing.
                    if (MyTarget_X > 0) return;
                }
                else if (MyTarget_X < 0) return;
                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if(( MyShot = EnemyShotGenerator()) >0 ){
                    MyShot--;
                    this.AttackAiming(mayEnemy,MyTarget_X,MyTarget_Y,MyShot);
                    EnemyShot_X[MyShot] = EnemyX << 16;
                    EnemyShot_Y[MyShot] = EnemyY << 16;
                    EnemyShot_XSpeed[MyShot] = 5 *
                    EnemyShot_XSpeed[MyShot];
                    EnemyShot_YSpeed[MyShot] = 5 *
                    EnemyShot_YSpeed[MyShot];
                    EnemyShot_Width[MyShot] = 4;
                    EnemyShot_Height[MyShot] = 4;
                    EnemyShot_HitWidth[MyShot] = 2;
                    EnemyShot_HitHeight[MyShot] = 2;
                    EnemyShot_Attack[MyShot] = 4;
                    EnemyShot_Flag[MyShot] = 0;
                    EnemyShot_Count[MyShot] = 40;
                    EnemyShot_GType[MyShot] = 1;
                }
                }
            }
}

public void EnemyAttackType3(int mayEnemy,byte AttackType){
if(Enemy_AttackCount[mayEnemy] == 0){
                Enemy_AttackCount[mayEnemy] = 20;
                int MyShot = 0;
                int EnemyX = (Enemy_X[mayEnemy] >> 16) +
                        (Enemy_HitWidth[mayEnemy] >> 1);
                int EnemyY = (Enemy_Y[mayEnemy] >> 16) +
                        (Enemy_HitHeight[mayEnemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;
                // Type 3 fires only at a player level or above, type 4 level or below, type 5
                // level or right, type 6 level or left. Other values fire in any direction.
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
                if( (MyShot = EnemyShotGenerator()) >0 ){
                    MyShot--;
                    this.AttackAiming(mayEnemy,MyTarget_X,MyTarget_Y,MyShot);
                    EnemyShot_X[MyShot] = EnemyX << 16;
                    EnemyShot_Y[MyShot] = EnemyY << 16;

                    EnemyShot_XSpeed[MyShot] = 4 *
                    EnemyShot_XSpeed[MyShot];
                    EnemyShot_YSpeed[MyShot] = 4 *
                    EnemyShot_YSpeed[MyShot];
                    EnemyShot_Width[MyShot] = 4;
                    EnemyShot_Height[MyShot] = 4;
                    EnemyShot_HitWidth[MyShot] = 2;
                    EnemyShot_HitHeight[MyShot] = 2;
                    EnemyShot_Attack[MyShot] = 4;
                    EnemyShot_Flag[MyShot] = 0;
                    EnemyShot_Count[MyShot] = 40;
                    EnemyShot_GType[MyShot] = 1;
                }
                }
            }
}

public void EnemyAttackType4(int mayEnemy){
// Fires on counts 0, 2 and 4, but only 0 reloads to 32, so one reload gives up to three shots.
if ( Enemy_AttackCount[mayEnemy] == 0 ||
                Enemy_AttackCount[mayEnemy] - 2 == 0 ||
                Enemy_AttackCount[mayEnemy] - 4 == 0 ){
                if ( Enemy_AttackCount[mayEnemy] == 0 ) Enemy_AttackCount[mayEnemy] = 32;
                int MyShot = 0;
                int EnemyX = (Enemy_X[mayEnemy] >> 16) +
                        (Enemy_HitWidth[mayEnemy] >> 1);
                int EnemyY = (Enemy_Y[mayEnemy] >> 16) +
                        (Enemy_HitHeight[mayEnemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;
                int flag = 0;
                if ((Enemy_Flag[mayEnemy] & 0x01) != 0) {
                    if (MyTarget_X > 0) return;
                    flag = -1;
                }
                else {
                    if (MyTarget_X < 0) return;
                    flag = 1;
                }

                // Only a vertical window of 32 pixels is checked; there is no horizontal range
                // limit.
                if ( (MyTarget_Y-32 < 0 ) && (MyTarget_Y+32 >0)){
			if( (MyShot = EnemyShotGenerator()) >0 ){
				MyShot--;
				EnemyShot_X[MyShot] = EnemyX << 16;
				EnemyShot_Y[MyShot] = (EnemyY - 8) << 16;
				// 360448 is 5.5 pixels per frame in the facing direction.
				EnemyShot_XSpeed[MyShot] = flag * 360448;
				EnemyShot_YSpeed[MyShot] = 0;
				EnemyShot_Width[MyShot] = 6;
				EnemyShot_Height[MyShot] = 6;
				EnemyShot_HitWidth[MyShot] = 3;
				EnemyShot_HitHeight[MyShot] = 3;
				EnemyShot_Attack[MyShot] = 8;
				EnemyShot_Flag[MyShot] = 0;
				EnemyShot_Count[MyShot] = 40;
				EnemyShot_GType[MyShot] = 2;
			}

                }
            }
}

public void EnemyAttackTypeBoss0(int mayEnemy){
if(Enemy_AttackCount[mayEnemy] == 0){
            Enemy_AttackCount[mayEnemy] = 1024;
        }
        // Aimed shots on counts 2, 4 and 6 of every 32, scaled to 6 times the aimed speed.
        int AttackModule = Enemy_AttackCount[mayEnemy] & 0x1f;
        if(AttackModule - 2 == 0 || AttackModule - 4 == 0 ||
                AttackModule - 6 == 0){
                int MyShot = 0;
                int EnemyX = (Enemy_X[mayEnemy] >> 16) +
                        (Enemy_HitWidth[mayEnemy] >> 1);
                // Aims from 8 pixels below the top rather than from half the hit height.
                int EnemyY = (Enemy_Y[mayEnemy] >> 16) + 8;
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;


                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if(( MyShot = EnemyShotGenerator()) >0 ){
                    MyShot--;
                    this.AttackAiming(mayEnemy,MyTarget_X,MyTarget_Y,MyShot);
                    EnemyShot_X[MyShot] = EnemyX << 16;
                    EnemyShot_Y[MyShot] = EnemyY << 16;
                    EnemyShot_XSpeed[MyShot] = 6 *
                    EnemyShot_XSpeed[MyShot];
                    EnemyShot_YSpeed[MyShot] = 6 *
                    EnemyShot_YSpeed[MyShot];
                    EnemyShot_Width[MyShot] = 6;
                    EnemyShot_Height[MyShot] = 6;
                    EnemyShot_HitWidth[MyShot] = 3;
                    EnemyShot_HitHeight[MyShot] = 3;
                    EnemyShot_Attack[MyShot] = 8;
                    EnemyShot_Flag[MyShot] = 0;
                    EnemyShot_Count[MyShot] = 40;
                    EnemyShot_GType[MyShot] = 2;
                }
                }
            }
            int AttackModule2 = Enemy_AttackCount[mayEnemy] & 0x3f;
        if(AttackModule2 - 40 == 0 || AttackModule2 - 44 == 0 ||
                AttackModule2 - 48 == 0 || AttackModule2 - 52 == 0 ||
                AttackModule2 - 56 == 0 || AttackModule2 - 60 == 0){
                int MyShot = 0;
                if(( MyShot = EnemyShotGenerator()) >0){
                    MyShot--;
                    EnemyShot_X[MyShot] = Enemy_X[mayEnemy] + 0x200000;
                    EnemyShot_Y[MyShot] = Enemy_Y[mayEnemy] + 0x200000;

                    // AttackModule2 is one of 40, 44 … 60 here, so (m - 40) >> 2 is 0..5, the six
                    // table entries. Example: 52 gives index 3, -196608 = -3.0 pixels per frame.
                    EnemyShot_XSpeed[MyShot] = Table_Speed_X2[( AttackModule2
                    - 40) >> 2];
                    EnemyShot_YSpeed[MyShot] = -0x80000;

                    EnemyShot_Width[MyShot] = 8;
                    EnemyShot_Height[MyShot] = 8;
                    EnemyShot_HitWidth[MyShot] = 4;
                    EnemyShot_HitHeight[MyShot] = 4;
                    EnemyShot_Attack[MyShot] = 16;
                    EnemyShot_Flag[MyShot] = 1;
                    EnemyShot_Count[MyShot] = 80;
                    EnemyShot_GType[MyShot] = 3;
                }
            }
            int AttackModule3 = Enemy_AttackCount[mayEnemy] & 0x7f;
        if(AttackModule3- 20 == 0 || AttackModule3 - 26 == 0){
                int MyShot = 0;
                // Fan of seven shots.
                int Table_XSpeed[] = {-327680, -399769, -425984, -399769,
                -327680, -216268, -72089};
                int Table_YSpeed[] = {275251, 144179, 0, -144179, -275251,
                -367001, -419430};
                // Index 6 takes a slot first, so if the pool runs dry the low indices are the ones
                // dropped.
                for(int i = 6 ; i >= 0 ; i--){
                if(( MyShot = EnemyShotGenerator()) > 0){
                    MyShot--;
                    EnemyShot_X[MyShot] = Enemy_X[mayEnemy];
                    EnemyShot_Y[MyShot] = Enemy_Y[mayEnemy]+  0x90000;
                    EnemyShot_XSpeed[MyShot] = Table_XSpeed[i];
                    EnemyShot_YSpeed[MyShot] = Table_YSpeed[i];
                    EnemyShot_Width[MyShot] = 6;
                    EnemyShot_Height[MyShot] = 6;
                    EnemyShot_HitWidth[MyShot] = 3;
                    EnemyShot_HitHeight[MyShot] = 3;
                    EnemyShot_Attack[MyShot] = 8;
                    EnemyShot_Flag[MyShot] = 0;
                    EnemyShot_Count[MyShot] = 40;
                    EnemyShot_GType[MyShot] = 2;
                }
                }
            }
            int AttackModule4 = Enemy_AttackCount[mayEnemy] & 0xff;

        // Four large shots leave together, at -5, -6, -7 and -8 pixels per frame.
        if(AttackModule4- 197 == 0 || AttackModule4 - 149 == 0){
                int MyShot = 0;
                for(int i = 0 ;  i- 3 <=0 ; i++){
                if(( MyShot = EnemyShotGenerator()) > 0){
                    MyShot--;
                    EnemyShot_X[MyShot] = Enemy_X[mayEnemy]  -  0x100000;
                    EnemyShot_Y[MyShot] = Enemy_Y[mayEnemy]+  0x100000;
                    EnemyShot_XSpeed[MyShot] = - (5 << 16) - i * (1 << 16 );
                    EnemyShot_YSpeed[MyShot] = 0;
                    EnemyShot_Width[MyShot] = 32;
                    EnemyShot_Height[MyShot] = 32;
                    EnemyShot_HitWidth[MyShot] = 12;
                    EnemyShot_HitHeight[MyShot] = 12;
                    EnemyShot_Attack[MyShot] = 30;
                    EnemyShot_Flag[MyShot] = 0;
                    EnemyShot_Count[MyShot] = 80;
                    EnemyShot_GType[MyShot] = 4;

                }
                }
                // This runs even if no shot slot was found. It shifts the boss 8 pixels on each of
                // counts 149 and 197.
                Enemy_X[mayEnemy] = Enemy_X[mayEnemy] + 0x80000;
            }
            // Five explosions follow each heavy volley, one every other count: 198..206 after 197,
            // and 151..159 after 149.
            if(AttackModule4- 198 == 0 || AttackModule4 - 200 == 0 ||
                AttackModule4- 202 == 0 || AttackModule4 - 204 == 0 ||
                AttackModule4- 206 == 0 || AttackModule4 - 151 == 0||
                AttackModule4- 153 == 0 || AttackModule4 - 155 == 0||
                AttackModule4- 157 == 0 || AttackModule4 - 159 == 0){
                int Bomb = 0;
                // Take the first free explosion slot.
                for(int i = 31 ; i>= 0 ; i--){
                // A slot counts as free while bit 0x800 is set; clearing it below claims the slot.
                // The search runs from slot 31 down. If no slot is free, no explosion is made.
                if(( Exp_Flag[i] & 0x800)  != 0){
                    Bomb = i;
                    Exp_X[Bomb] = Enemy_X[mayEnemy] - 0x100000;
                    Exp_Y[Bomb] = Enemy_Y[mayEnemy] + 0x160000;
                    Exp_XSpeed[Bomb] = 0;
                    Exp_YSpeed[Bomb] = 0;
                    Exp_GType[Bomb]  = 5;
                    Exp_Flag[Bomb] = (Exp_Flag[Bomb] & ~0x800);
                    Exp_Count[Bomb] = 1;
                    break;
                }
                }
            }
            // Count 159 both places the last explosion and stops the boss.
            if((AttackModule4 - 207 == 0 || AttackModule4 - 159 == 0)){
                Enemy_XSpeed[mayEnemy] = 0;
            }

}

public void EnemyAttackType5(int mayEnemy){

if(Enemy_AttackCount[mayEnemy] == 0 ){
                Enemy_AttackCount[mayEnemy] = 31;
                }
        // Six shots per 31 count reload, on the even counts 2 to 12.
        if(Enemy_AttackCount[mayEnemy]== 2 ||
           Enemy_AttackCount[mayEnemy] == 4 ||
           Enemy_AttackCount[mayEnemy] == 6 ||
           Enemy_AttackCount[mayEnemy] == 8 ||
           Enemy_AttackCount[mayEnemy] == 10 ||
           Enemy_AttackCount[mayEnemy] == 12)
        {
                int MyShot = 0;
                int EnemyX = (Enemy_X[mayEnemy] >> 16) +
                        (Enemy_HitWidth[mayEnemy] >> 1);
                int EnemyY = (Enemy_Y[mayEnemy] >> 16) +
                        (Enemy_HitHeight[mayEnemy] >> 1);
                int MyTarget_X = (My_X >> 16) + 8 - EnemyX;
                int MyTarget_Y = (My_Y >> 16) + 16 - EnemyY;
                int ShotxOffSet = 0;

                if ((Enemy_Flag[mayEnemy] & 0x01) != 0) {
                    // The spawn point is measured from the enemy's left edge, not its centre: 10
                    // pixels left when facing left, 22 right otherwise.
                    ShotxOffSet = -10 << 16;
                    if (MyTarget_X > 0) return;
                }
                else {
                    ShotxOffSet = 22 << 16;
                    if (MyTarget_X < 0) return;
                }
                if ( (MyTarget_X-112 < 0 ) && (MyTarget_X+112 > 0) &&
                    (MyTarget_Y-112 < 0) && (MyTarget_Y+112 >0)){
                if(( MyShot = EnemyShotGenerator()) > 0){
                    // The enemy stops only when a slot was actually obtained.
                    Enemy_XSpeed[mayEnemy] = 0;
                    MyShot--;
                    this.AttackAiming(mayEnemy,MyTarget_X,MyTarget_Y,MyShot);
                    EnemyShot_X[MyShot] = Enemy_X[mayEnemy] + ShotxOffSet;
                    EnemyShot_Y[MyShot] = (EnemyY - 10) << 16;
                    EnemyShot_XSpeed[MyShot] = 5 *
                    EnemyShot_XSpeed[MyShot];
                    EnemyShot_YSpeed[MyShot] = 5 *
                    EnemyShot_YSpeed[MyShot];
                    EnemyShot_Width[MyShot] = 20;
                    EnemyShot_Height[MyShot] = 20;
                    EnemyShot_HitWidth[MyShot] = 8;
                    EnemyShot_HitHeight[MyShot] = 8;
                    EnemyShot_Attack[MyShot] = 8;
                    EnemyShot_Flag[MyShot] = 0;
                    EnemyShot_Count[MyShot] = 10;
                    EnemyShot_GType[MyShot] = 5;

                }
                }
            }
}
}
