package dormerix.core;

/**
 * A key of the phone, pressed or released, as the canvas received it.
 */
public final class Event
{
    public int keyCode;
    public boolean pressed;
    public boolean released;
    /** Set on a release whose press was handled by another screen. */
    public boolean consumed;

    Event(int keyCode, boolean pressed)
    {
        this.keyCode = keyCode;
        this.pressed = pressed;
        this.released = !pressed;
    }
}
