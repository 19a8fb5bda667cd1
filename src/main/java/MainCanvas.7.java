import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MainCanvas extends FullCanvas implements Runnable
{
    private static Graphics offGfx;

    public static int Game_MainTimer = 0;
    public static int Game_Stage = 0;

    public static int My_X;
    public static int My_Y;
    public static int My_XSpeed;
    public static int My_YSpeed;
    public static int My_ActFlag;
    public static int My_GType;
    public static int My_AnimeCount;
    public static int My_AttackCount;
    public static byte My_Weapon;
    public static byte My_DCount;

    public static int Enemy_Max;
    public static int[] Enemy_X;
    public static int[] Enemy_Y;
    public static int[] Enemy_HitWidth;
    public static int[] Enemy_HitHeight;
    public static int[] Enemy_Flag;

    public static int Camera_X;
    public static int Camera_Y;
    public static int Draw_Zero_X;
    public static int Draw_Zero_Y;

    public static int MyBurst_Flag;

    public static int[] MyShot_X = new int[8];
    public static int[] MyShot_Y = new int[8];
    public static int[] MyShot_HitWidth = new int[8];
    public static int[] MyShot_HitHeight = new int[8];
    public static int[] MyShot_Flag = new int[8];
    public static int[] MyShot_Count = new int[8];

    public static int[] Exp_X = new int[32];
    public static int[] Exp_Y = new int[32];
    public static byte[] Exp_GType = new byte[32];
    public static int[] Exp_Flag = new int[32];
    public static int[] Exp_Count = new int[32];

    /**
     * Indexed [row][column], one byte per 16-pixel block, with no bounds checks, so every sampled
     * block must lie inside the array. Value 1 blocks in every direction; in MyVsMapChip2, value 4
     * only ever acts as floor.
     */
    public static byte[][] Map_Front;

    public static Image[][] Img_My = new Image[2][6];
    public static Image[][] Img_MyParts = new Image[2][3];
    public static Image[] Img_MyShot = new Image[2];
    public static Image[] Img_Exp;
    public static Image Img_Back;

    /**
     * Rows are picked by My_GType and columns by My_AnimeCount; the values index Img_My's six
     * images.
     */
    public static byte[][] TableD_My_Anime = {
        {  0,  0,  0,  0,  0,  0 },
        {  3,  3,  1,  2,  2,  1 },
        {  2,  2,  2,  2,  2,  2 },
        {  3,  3,  3,  3,  3,  3 },
        {  1,  1,  1,  1,  1,  1 },
        {  3,  3,  3,  3,  3,  3 }
    };

    public static int[][][] TableD_My_Arm_X = {
        {
            {  0,  0,  0,  -1<<16,  0,  0,  0,  0 },
            {  -5<<16,  -5<<16,  -5<<16,  -4<<16,  -5<<16, -5<<16, -5<<16, -5<<16 }
        },
        {
            {  0,  0,  0,  0,  0,  -1<<16,  0,  0 },
            { -5<<16,  -5<<16,  -5<<16, -5<<16,  -5<<16,  -4<<16,  -5<<16,  -5<<16 }
        },
    };

    public static int[] TableD_Burst_Type_X = {
        -10<<16, 26<<16
    };

    /**
     * Rows are picked by explosion type 0 to 3 and columns by Exp_Count 0 to 3; the values index
     * Img_Exp.
     */
    public static byte[][] TableD_Exp_Anime = {
        {  3, 2, 1, 0 },
        {  4, 4, 4, 4 },
        {  3, 3, 3, 3 },
        {  8, 7, 6, 5 }
    };

    /**
     * This is the vertical offset of Img_Back in pixels for each stage; stage 1 never reads it.
     */
    public static byte[] TableD_Back_Y = {
        40, 0, 0, 0, 0, 72
    };

    // Moves the player by its speed and resolves collisions with the 16-pixel map blocks (positions are 16.16 fixed point)
    public void MyVsMapChip2()
    {
        int[] My_Block_X = new int[2];
        int[] My_Block_Y = new int[3];
        int My_OldX = My_X;
        int My_OldY = My_Y;
        // Blocks are looked up at the position after this frame's speed, so contact is settled
        // before the move is applied.
        int My_OldRealX = My_X + My_XSpeed;
        int My_OldRealY = My_Y + My_YSpeed;
        int My_RealXSpeed = My_XSpeed;
        int My_RealYSpeed = My_YSpeed;
        // The box is 16 pixels wide, starting 8 pixels right of My_X, so its right edge is My_X +
        // 24. It is 32 pixels tall from My_Y.
        int My_AreaWidth  = 8 + 16;
        int My_AreaHeight = 32;
        My_Block_X[0] = (My_OldRealX>>16) + 8;
        My_Block_X[1] = (My_Block_X[0] + 16 - 1) >> 4;
        My_Block_X[0] = My_Block_X[0] >> 4;
        My_Block_Y[0] = My_OldRealY>>16;
        // Rows are sampled at the top, middle (+16) and bottom (+31) of the box. Together they
        // reach every block row a 32-pixel box can overlap.
        My_Block_Y[1] = (My_Block_Y[0] + (My_AreaHeight >> 1)) >> 4;
        My_Block_Y[2] = (My_Block_Y[0] + My_AreaHeight - 1) >> 4;
        My_Block_Y[0] = My_Block_Y[0] >> 4;
        // Bit 5 is set on every landing and cleared when the floor is lost, so this branch handles
        // a standing player.
        if((My_ActFlag & (1<<5)) != 0)
        {
            // While standing, walls are tested only at the top and middle rows.
            if(My_XSpeed > 0)
            {
                switch(Map_Front[My_Block_Y[0]][My_Block_X[1]])
                {
                    case 1:
                        // Puts the box's right edge on the wall's left side. For column 5 the wall
                        // starts at 80, so X = 80 - 24 = 56 and the box covers 64..79.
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
                        // Shift binds looser than minus, so this is (((column + 1) * 16) - 8) <<
                        // 16. It puts the box's left edge (My_X + 8) on the wall's right side:
                        // column 3 gives X = 56, so the box starts at 64.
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
            // A value 1 or 4 under either foot keeps the player standing and snaps the box bottom
            // to the block top; bottom row 10 gives My_Y = 160 - 32 = 128. With neither, bits 5
            // and 1 are cleared and bit 4 is set, so the next call takes the airborne branch.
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
            // A wall hit zeroes only My_RealXSpeed; My_XSpeed keeps its value.
            My_X += My_RealXSpeed;
            My_Y += My_YSpeed;
        }
        else
        {
            // Zero horizontal speed follows the rightward path.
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
                    // The head is tested here at the trailing column only; the leading top corner
                    // is tested after the horizontal correction.
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[0]])
                    {
                        case 1:
                            // Shift binds looser than plus, so My_Y = (row + 1) * 16 pixels and
                            // the box top sits on the block's bottom edge.
                            My_Y = (My_Block_Y[0] + 1) << 4 << 16;
                            My_YSpeed = 0;
                            My_ActFlag |= (1<<4);
                            My_ActFlag &= ~(1<<2);
                            My_GType = 4;
                            break;
                    }
                    // This is re-derived from the corrected X and the moved Y, so a wall push made
                    // above is not taken again as a ceiling hit at this corner.
                    My_Block_X[1] = (((My_X + My_RealXSpeed)>>16) + My_AreaWidth - 1) >> 4;
                    My_Block_Y[0] = ((My_Y + My_YSpeed)>>16) >> 4;
                    switch(Map_Front[My_Block_Y[0]][My_Block_X[1]])
                    {
                        case 1:
                            int Wk_Data = (My_Block_Y[0] + 1) << 4;
                            // The corner counts as ceiling only if the head crossed the block's
                            // bottom edge this frame: old top at or below it, new top at or above
                            // it. Otherwise the block is handled as a wall.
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
                    // The trailing foot lands on value 1 at once. On value 4 it lands only if the
                    // feet crossed the block's top edge this frame, so a 4 block stops the player
                    // only from above.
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
                    // The leading bottom corner is recomputed from the corrected X and the moved
                    // Y; it decides between landing and wall.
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
                                // A solid corner not crossed from above is a wall while moving
                                // sideways. With no horizontal speed it is taken as floor.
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
        // This is first the row just below the box (y + height) for the floor test. It is then
        // reassigned to the box's own bottom row (y + height - 1).
        Enemy_Block_Y[1] = ((Wk_Y>>16) + Wk_Height) >> 4;
        int Wk_Data = 0;
        // Only value 0 counts as missing floor, so any nonzero block, 4 included, holds an enemy
        // up.
        if(Map_Front[Enemy_Block_Y[1]][Enemy_Block_X[0]] == 0)Wk_Data |= (1<<0);
        if(Map_Front[Enemy_Block_Y[1]][Enemy_Block_X[1]] == 0)Wk_Data |= (1<<1);
        Enemy_Block_Y[1] = ((Wk_Y>>16) + Wk_Height - 1) >> 4;
        // Only value 1 is solid here, and only the first hit in this order is returned, so at most
        // one of bits 2-5 is set.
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
        // Only the block under the shot's centre is tested. Shift binds looser than plus, so the
        // row is (y + height / 2) >> 4: y 40 and height 8 give row 2. Values other than 1 and 2, 4
        // included, return 0.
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
        // The scan runs from the highest index down, so when several enemies overlap the shot, the
        // highest index is returned.
        for(int Wk_Count = Enemy_Max - 1; Wk_Count >= 0; Wk_Count--)
        {
            // An enemy with bit 11 set is never hit.
            if((Enemy_Flag[Wk_Count] & (1<<11)) != 0)continue;
            // All comparisons are strict, so boxes that only share an edge do not count as a hit.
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
        // The view is 112 by 104 pixels at Draw_Zero. Everything drawn after this is clipped to
        // it; GameDrawEtc runs before the clip is set.
        offGfx.setClip(Draw_Zero_X, Draw_Zero_Y, 112, 104);     
        switch(Game_Stage)
        {
            case 0:
                // Only stage 1 draws a map-chip background. Other stages offset Img_Back by
                // TableD_Back_Y, which covers stages 0 to 5.
                offGfx.drawImage(Img_Back, Draw_Zero_X, Draw_Zero_Y + TableD_Back_Y[Game_Stage], 0);
                // Red steps 15, 31, ... 255 over 16 frames; timer 3 gives 63. The second pair runs
                // 4 frames ahead.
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
        // Later calls paint over earlier ones, so this order is the layering.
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
        // Bit 9 skips one draw and is cleared here, so each time it is set, the player is hidden
        // for exactly one frame.
        if((My_ActFlag & (1<<9)) == 0)
        {
            // Bit 0 of My_ActFlag picks the image set; My_GType and My_AnimeCount must each be 0
            // to 5. Minus binds tighter than >>, so the camera is subtracted in 16.16 before
            // converting to pixels.
            offGfx.drawImage(Img_My[My_ActFlag & 1][TableD_My_Anime[My_GType][My_AnimeCount]], (My_X - Camera_X>>16) + Draw_Zero_X, (My_Y - Camera_Y>>16) + Draw_Zero_Y, 0);
            // The arm offset is TableD_My_Arm_X[weapon][bit 0][My_AttackCount & 7] in 16.16, so
            // -5<<16 shifts the part 5 pixels left. My_Weapon must be 0 or 1 to index that table.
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
            // The burst uses part image 2, placed 10 pixels left or 26 right depending on bit 0,
            // and 16 pixels below My_Y.
            offGfx.drawImage(Img_MyParts[My_ActFlag & 1][2], (My_X + TableD_Burst_Type_X[My_ActFlag & 1] - Camera_X>>16) + Draw_Zero_X, ((My_Y + (16<<16)) - Camera_Y>>16) + Draw_Zero_Y, 0);
        }
    }

    public void GameDrawMyShot()
    {
        // The view rectangle in world pixels runs from the camera to camera + 112 across and
        // camera + 104 down, matching the clip size.
        int Wk_Data1 = (Camera_X>>16) + 112;
        int Wk_Data2 = Camera_X>>16;
        int Wk_Data3 = Camera_Y>>16;
        int Wk_Data4 = (Camera_Y>>16) + 104;
        // Starting at 7 matches the 8-slot shot arrays.
        for(int Wk_Count = 7; Wk_Count >= 0; Wk_Count--)
        {
            if((MyShot_Flag[Wk_Count] & (1<<11)) == 0)
            {
                // A shot wholly outside the view gets MyShot_Count set to 0 instead of being
                // drawn, so this draw pass also changes shot state.
                if((MyShot_X[Wk_Count]>>16) - Wk_Data1 < 0)
                {
                    if((MyShot_X[Wk_Count]>>16) + MyShot_HitWidth[Wk_Count] - Wk_Data2 > 0)
                    {
                        if((MyShot_Y[Wk_Count]>>16) - Wk_Data4 < 0)
                        {
                            if((MyShot_Y[Wk_Count]>>16) + MyShot_HitHeight[Wk_Count] - Wk_Data3 > 0)
                            {
                                // Every shot is drawn with the image for the current My_Weapon.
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
        int Wk_Data1 = (Camera_X>>16) + 112;
        int Wk_Data2 = Camera_X>>16;
        int Wk_Data3 = Camera_Y>>16;
        int Wk_Data4 = (Camera_Y>>16) + 104;
        // Starting at 31 matches the 32 explosion slots, and every explosion is culled as a 32 by
        // 32 box.
        for(int Wk_Count = 31; Wk_Count >= 0; Wk_Count--)
        {
            if((Exp_Flag[Wk_Count] & (1<<11)) != 0)continue;
            if((Exp_X[Wk_Count]>>16) - Wk_Data1 < 0)
            {
                if((Exp_X[Wk_Count]>>16) + 32 - Wk_Data2 > 0)
                {
                    if((Exp_Y[Wk_Count]>>16) - Wk_Data4 < 0)
                    {
                        if((Exp_Y[Wk_Count]>>16) + 32 - Wk_Data3 > 0)
                        {
                        	int Wk_Data = Exp_Count[Wk_Count];
                            switch(Exp_GType[Wk_Count])
                            {
                                // Types 4 and 5 are white discs of 32 and 16 pixels. Any other
                                // type must be 0 to 3 to index TableD_Exp_Anime.
                                case 4:
                                    offGfx.setColor(255, 255, 255);
                                    offGfx.fillArc((Exp_X[Wk_Count] - Camera_X>>16) + Draw_Zero_X, (Exp_Y[Wk_Count] - Camera_Y>>16) + Draw_Zero_Y, 32, 32, 0, 360);
                                    break;
                                case 5:
                                    offGfx.setColor(255, 255, 255);
                                    offGfx.fillArc((Exp_X[Wk_Count] - Camera_X>>16) + Draw_Zero_X, (Exp_Y[Wk_Count] - Camera_Y>>16) + Draw_Zero_Y, 16, 16, 0, 360);
                                    break;
                                default:
                                    // Each row of TableD_Exp_Anime holds 4 frames, so a count of 4
                                    // or more draws nothing.
                                    if(Wk_Data - 4 < 0)offGfx.drawImage(Img_Exp[TableD_Exp_Anime[Exp_GType[Wk_Count]][Wk_Data]], (Exp_X[Wk_Count] - Camera_X>>16) + Draw_Zero_X, (Exp_Y[Wk_Count] - Camera_Y>>16) + Draw_Zero_Y, 0);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

}
