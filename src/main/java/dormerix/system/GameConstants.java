/*
 * Holds shared dialog layout values, with dialog top and height assigned in the static
 * initializer.
 */
package dormerix.system;

/**
  * System constants.
  *
  */
public final class GameConstants
{
    public static int wideMargin = 0;
    public static int dialogMargin = 3;    
    public static int dialogTop;
    public static int dialogHeight;

    static
    {               
        dialogTop = 42;
        dialogHeight = 150;
    }
}
