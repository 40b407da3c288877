package dormerix.framework;

import dormerix.core.Event;
import dormerix.core.KeyEvent;

/**
 * The game module that Game starts, updates and stops beside the screens.
 */
public abstract class GameModule
{
    public abstract int startGame();

    public abstract void update(long elapsed);

    public abstract void stop();

    public abstract void handleTouch(KeyEvent kev);

    public abstract void handleEvent(Event evt);
}
