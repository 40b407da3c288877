/*
 * Turns the phone's key and pointer callbacks into Event and KeyEvent objects and appends them to
 * Game.events, where Game's loop reads them later; the callbacks run no game logic themselves.
 */
package dormerix.core;

import dormerix.system.GameScreen;

/**
 * The canvas: queues the phone's key and pointer callbacks for Game's loop.
 */
public final class GameCore extends GameScreen
{
    protected void keyPressed(int keyCode)
    {
        Game.events.addElement(new Event(keyCode, true));
    }

    protected void keyReleased(int keyCode)
    {
        Game.events.addElement(new Event(keyCode, false));
    }

    protected void pointerPressed(int x, int y)
    {
        // Action 1 marks a press, the only pointer action that Screen.onPointerEvent acts on.
        Game.events.addElement(new KeyEvent(x, y, 1));
    }

    protected void pointerDragged(int x, int y)
    {
        Game.events.addElement(new KeyEvent(x, y, 2));
    }

    protected void pointerReleased(int x, int y)
    {
        Game.events.addElement(new KeyEvent(x, y, 0));
    }
}
