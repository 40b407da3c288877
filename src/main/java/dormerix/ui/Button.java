package dormerix.ui;

import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;

/**
 * A picture that the pointer, or the keys through its screen, presses: it calls its
 * listener's handleKey(id, false).
 */
public class Button
{
    int x;
    int y;
    final int id;
    private final Image normal;
    private final Image pressedImage;
    private final Image disabled;
    Screen listener;
    boolean enabled = true;
    /** Held down by the pointer, by a soft key, or focused by the keys. */
    boolean pressed;

    public Button(int x, int y, Image normal, Image pressed, Image disabled, int id)
    {
        this.x = x;
        this.y = y;
        this.normal = normal;
        this.pressedImage = pressed;
        this.disabled = disabled;
        this.id = id;
    }

    public void setListener(Screen listener)
    {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    boolean isLit()
    {
        return pressed;
    }

    void paint()
    {
        Graphics2.drawImage(!enabled ? disabled : isLit() ? pressedImage : normal, x, y, 20);
    }

    boolean contains(int px, int py)
    {
        return px >= x && py >= y && px < x + normal.getWidth() && py < y + normal.getHeight();
    }

    int getHeight()
    {
        return normal.getHeight();
    }

    int getWidth()
    {
        return normal.getWidth();
    }
}
