package dormerix.ui;

import dormerix.core.TextPopup;
import dormerix.gfx.Image;

/**
 * A button that stays lit while selected; as a menu entry it also carries a text.
 */
public class MenuItem extends Button
{
    String text;
    private boolean selected;

    public MenuItem(int x, int y, Image normal, Image pressed, Image disabled, int id)
    {
        super(x, y, normal, pressed, disabled, id);
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /** Marks the item active (enabled) without firing it. */
    public void activate()
    {
        enabled = true;
    }

    boolean isLit()
    {
        return selected || pressed;
    }

    void paint()
    {
        super.paint();
        if (text != null)
        {
            TextPopup.draw(text, x + getWidth() / 2, y + getHeight() / 2, 3, 0);
        }
    }
}
