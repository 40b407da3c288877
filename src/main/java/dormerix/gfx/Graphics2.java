/*
 * Keeps the one Graphics that every drawing call uses; setTarget must be called before drawing,
 * and each method draws on whichever target was set last.
 */
package dormerix.gfx;

import dormerix.board.GameConfig;

import javax.microedition.lcdui.Graphics;

/**
 * Draws on the canvas's off-screen graphics.
 */
public final class Graphics2
{
    public static Graphics target;

    public static void setTarget(Graphics target)
    {
        Graphics2.target = target;
    }

    public static void setColor(int color)
    {
        target.setColor(color);
    }

    public static void fillRect(int x, int y, int w, int h)
    {
        target.fillRect(x, y, w, h);
    }

    public static void fillRect(int color, int x, int y, int w, int h)
    {
        target.setColor(color);
        target.fillRect(x, y, w, h);
    }

    public static void drawImage(Image img, int x, int y, int anchor)
    {
        target.drawImage(img.image, x, y, anchor);
    }

    /** Draws the region u0..u1, v0..v1 (fractions of the picture) scaled by GameConfig.scale, its corner at x, y. */
    public static void drawImage(Image img, float x, float y, float u0, float v0, float u1, float v1)
    {
        // Image keeps the scaled copy, so only a change of scale rebuilds it.
        javax.microedition.lcdui.Image scaled = img.scaledBy(GameConfig.scale);
        int w = scaled.getWidth();
        int h = scaled.getHeight();
        // For a 100x50 picture at scale 2, u0 0.25 and u1 0.75 give a region 100 pixels wide
        // starting at x 50 of the 200 pixel copy.
        int rx = (int) (u0 * w);
        int ry = (int) (v0 * h);
        target.drawRegion(scaled, rx, ry, (int) (u1 * w) - rx, (int) (v1 * h) - ry, 0, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
    }
}
