package dormerix.core;

/**
 * Plays a music track through the game's sound manager.
 */
public final class Music
{
    public static void play(String path)
    {
        Game.soundManager.playMusic(path);
    }
}
