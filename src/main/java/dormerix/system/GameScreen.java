/*
 * Provides the full-screen game canvas that the rest of the game draws into and polls keys from.
 * The platform calls hideNotify and showNotify when the canvas is hidden or shown, and these pause
 * or resume the game through Game. Callers get the size, the off-screen Graphics and the flush
 * call here. Up and down count as held when a latched flag or the live key state says so.
 */
package dormerix.system;

import dormerix.core.Game;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas
{
    public boolean ready = true;
    public boolean visible = true;
    protected boolean upHeld = false;
    protected boolean downHeld = false;
    protected boolean running;
    protected boolean painting;
    public static boolean paused = false;

    public GameScreen()
    {
        // Passing false keeps the normal key event callbacks delivered alongside getKeyStates
        // polling.
        super(false);
        
        setFullScreenMode(false);
        setFullScreenMode(true);
        
        Game.pointerEvents = hasPointerEvents();
        Game.pointerEvents = false;
    }

    /**
     * Releases the music player rather than stopping it, so music comes back only through a new
     * playMusic call. It also clears the held-key flags so a key let go while hidden does not stay
     * held, and sets the static paused flag, which showNotify leaves set.
     */
    protected void hideNotify()
    {
        if (Game.soundManager != null)
        {
            Game.soundManager.releaseMusic();
        }

        visible = false;

        if (Game.state != 3 && Screen.current() != null)
        {
            Screen.current().hide();
        }

        Game.pauseGame();

        downHeld = false;
        upHeld = false;
        paused = true;
    }

    protected void showNotify()
    {
        visible = true;
        Game.resumeGame();
        // After every show, ready is false until other code sets it again.
        ready = false;
    }

    public final int getScreenHeight()
    {
        return getHeight();
    }

    public final int getScreenWidth()
    {
        return getWidth();
    }

    public final Graphics getGraphicsContext()
    {
        return getGraphics();
    }

    public final void flushBuffer()
    {
        super.flushGraphics();
    }

    public final boolean isUpHeld()
    {
        // Either source is enough: a latched upHeld, or the UP bit in the live key state bitmask.
        return (upHeld || (0 != (getKeyStates() & (UP_PRESSED))));
    }

    public final boolean isDownHeld()
    {
        return (downHeld || (0 != (getKeyStates() & (DOWN_PRESSED))));
    }
    
    public int getGameAction(int keyCode)
    {
    	return super.getGameAction(keyCode);
    }
    
    public boolean isShown()
    {
    	return super.isShown();
    }
}
