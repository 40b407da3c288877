package dormerix.core;

/**
 * A pointer event of the canvas: action 1 press, 2 drag, 0 release.
 */
public final class KeyEvent
{
    public int x;
    public int y;
    public int action;

    KeyEvent(int x, int y, int action)
    {
        this.x = x;
        this.y = y;
        this.action = action;
    }
}
