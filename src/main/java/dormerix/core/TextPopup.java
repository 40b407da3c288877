/*
 * Draws single lines and lists of lines on Graphics2.target in Game's font, and wraps texts into
 * such lists. wrap produces the Vector that draw(Vector, ...) lays out one line height apart,
 * applying the block's vertical anchor to y before each line is drawn from its top.
 */
package dormerix.core;

import dormerix.gfx.Graphics2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's texts in its font, white with a dark shadow, and breaks them into lines.
 */
public final class TextPopup
{
    public static void draw(String text, int x, int y, int anchor, int style)
    {
        Graphics g = Graphics2.target;
        g.setFont(Game.font.font);
        // MIDP draws no text centred on VCENTER: centre it on TOP
        if ((anchor & Graphics.VCENTER) != 0)
        {
            y -= Game.font.getLineHeight() / 2;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        // The black copy, one pixel down and right, goes first, so the white text covers it and
        // only its edge shows as a shadow.
        g.setColor(0);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, anchor);
    }

    public static void draw(Vector lines, int x, int y, int anchor, int style)
    {
        int lineHeight = Game.font.getLineHeight();
        if ((anchor & Graphics.VCENTER) != 0)
        {
            y -= lines.size() * lineHeight / 2;
        }
        else if ((anchor & Graphics.BOTTOM) != 0)
        {
            y -= lines.size() * lineHeight;
        }
        for (int i = 0; i < lines.size(); i++)
        {
            // Only the horizontal anchor bits are kept, together with TOP, because the vertical
            // anchoring was already applied to y.
            draw((String) lines.elementAt(i), x, y + i * lineHeight, (anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) | Graphics.TOP, style);
        }
    }

    /** Splits the text at the separator (none when empty), then breaks each piece at spaces to fit the width. */
    public static Vector wrap(String text, String separator, int width)
    {
        Vector lines = new Vector();
        int start = 0;
        while (true)
        {
            int end = separator.length() > 0 ? text.indexOf(separator, start) : -1;
            String piece = end < 0 ? text.substring(start) : text.substring(start, end);
            String line = "";
            int pos = 0;
            // The <= lets the word after the last space, or an empty piece, still run once.
            while (pos <= piece.length())
            {
                int space = piece.indexOf(' ', pos);
                if (space < 0)
                {
                    space = piece.length();
                }
                String word = piece.substring(pos, space);
                String longer = line.length() == 0 ? word : line + " " + word;
                // A word moves to a new line only when the current line already holds one, so a
                // word wider than the width stays whole on a line of its own.
                if (line.length() > 0 && Game.font.font.stringWidth(longer) > width)
                {
                    lines.addElement(line);
                    line = word;
                }
                else
                {
                    line = longer;
                }
                pos = space + 1;
            }
            lines.addElement(line);
            if (end < 0)
            {
                return lines;
            }
            start = end + separator.length();
        }
    }
}
