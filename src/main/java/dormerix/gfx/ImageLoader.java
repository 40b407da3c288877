/*
 * Reads pictures through ResourceStreams and keeps those requested as cached in a table by path.
 * Any failure yields null rather than an exception, so callers must check the result.
 */
package dormerix.gfx;

import dormerix.system.ResourceStreams;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Loads the pictures of the game's resources; a missing one gives null.
 */
public final class ImageLoader
{
    private static Hashtable cache = new Hashtable();

    public static Image loadImage(String path)
    {
        try
        {
            InputStream in = ResourceStreams.openResource(path);
            if (in == null)
            {
                return null;
            }
            Image img = new Image(javax.microedition.lcdui.Image.createImage(in));
            in.close();
            return img;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static Image load(String path, boolean cached)
    {
        // The cache is checked even for uncached requests, so a path loaded earlier with cached
        // set returns that same Image.
        Image img = (Image) cache.get(path);
        if (img == null)
        {
            img = loadImage(path);
            if (cached && img != null)
            {
                cache.put(path, img);
            }
        }
        return img;
    }

    public static void release(Image img)
    {
        // Entries are compared by identity, so only entries holding this instance are removed, not
        // an equal picture loaded separately.
        Enumeration keys = cache.keys();
        while (keys.hasMoreElements())
        {
            Object key = keys.nextElement();
            if (cache.get(key) == img)
            {
                cache.remove(key);
            }
        }
    }

    public static void clearCache()
    {
        cache.clear();
    }
}
