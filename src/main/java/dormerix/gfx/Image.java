package dormerix.gfx;

/**
 * A loaded picture, with the copy of it scaled for the board once one is drawn.
 */
public final class Image
{
    final javax.microedition.lcdui.Image image;
    private javax.microedition.lcdui.Image scaled;
    private float scaledBy;

    Image(javax.microedition.lcdui.Image image)
    {
        this.image = image;
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }

    /** The picture resized by the factor, nearest pixel, kept for the next call. */
    final javax.microedition.lcdui.Image scaledBy(float factor)
    {
        if (scaled == null || scaledBy != factor)
        {
            int w = getWidth();
            int h = getHeight();
            int sw = Math.max(1, (int) (w * factor));
            int sh = Math.max(1, (int) (h * factor));
            int[] source = new int[w * h];
            int[] target = new int[sw * sh];
            image.getRGB(source, 0, w, 0, 0, w, h);
            for (int y = 0; y < sh; y++)
            {
                for (int x = 0; x < sw; x++)
                {
                    target[y * sw + x] = source[(y * h / sh) * w + x * w / sw];
                }
            }
            scaled = javax.microedition.lcdui.Image.createRGBImage(target, sw, sh, true);
            scaledBy = factor;
        }
        return scaled;
    }
}
