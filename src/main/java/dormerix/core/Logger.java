package dormerix.core;

/**
 * Writes the game's log lines to the console.
 */
public final class Logger
{
    public static void log(int level, String message)
    {
        System.out.println("[" + level + "] " + message);
    }
}
