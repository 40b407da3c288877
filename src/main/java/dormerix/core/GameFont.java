package dormerix.core;

import javax.microedition.lcdui.Font;

/**
 * The font of all the game's texts.
 */
public final class GameFont
{
    final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public int getLineHeight()
    {
        return font.getHeight();
    }

    /** The distance between two stacked lines of numbers. */
    public int getSpacing()
    {
        return font.getHeight() + 2;
    }

    /** Numbers as the current language writes them: all eight languages use the font's own digits. */
    public String format(String s)
    {
        return s;
    }
}
