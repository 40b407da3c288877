/*
 * Holds one text, wrapped by refresh to its area's width, and paints it centred horizontally
 * starting one line below the area's top, over a filled panel when showFrame is set.
 */
package dormerix.ui;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.gfx.Graphics2;

import java.util.Vector;

/**
 * A screen of one body text in its area, on a panel when showFrame is set.
 */
public class Dialog extends Screen
{
    private String text = "";
    private Vector lines = new Vector();

    public Dialog(int x, int y, int width, int height, boolean removeParent, int animIndex, boolean scaleX, Screen parent)
    {
        this(x, y, width, height, false);
        // The parent becomes the screen this dialog returns to once finished.
        setPrevious(parent);
    }

    public Dialog(int x, int y, int width, int height, boolean animating)
    {
        areaX = x;
        areaY = y;
        areaWidth = width;
        areaHeight = height;
    }

    public void addText(String text)
    {
        this.text = text;
        refresh();
    }

    public void refresh()
    {
        // The 8 pixels leave a margin, and "+" breaks lines as in the text files; call refresh
        // again after the area changes.
        lines = TextPopup.wrap(text, "+", areaWidth - 8);
    }

    public void paint()
    {
        if (showFrame)
        {
            Graphics2.fillRect(0x305878, areaX, areaY, areaWidth, areaHeight);
        }
        TextPopup.draw(lines, areaX + areaWidth / 2, areaY + Game.font.getLineHeight(), 17, 0);
    }
}
