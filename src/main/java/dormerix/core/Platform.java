package dormerix.core;

import dormerix.system.Application;

import javax.microedition.lcdui.Display;

/**
 * What the phone is asked for around the game: memory before a game, the canvas back.
 */
public final class Platform
{
    /** Frees the memory of the menus before a game loads. */
    public void init()
    {
        System.gc();
    }

    /** The splash ended while the canvas was hidden, or the MIDlet was started again after a pause: shows the game's canvas again. */
    public void showTrial()
    {
        Display.getDisplay(Application.getInstance()).setCurrent(Application.gameCore);
    }
}
