package dormerix.system;

/**
  * System constants.
  *
  */
public final class GameConstants
{
    public static int baseIndex = 0;
    public static int stageCount = 3;    
    public static int timeLimit;
    public static int scoreTarget;

    static
    {               
        timeLimit = 42;
        scoreTarget = 150;
    }
}
