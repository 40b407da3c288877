/*
 * Opens bundled resources as streams via the application instance's class; openNullResource always
 * returns null.
 */
package dormerix.system;

import java.io.InputStream;

/**
 * ResourceStreams
 * 
 * Opens resources bundled with the application.
 */
public final class ResourceStreams
{
    public static InputStream openResource(String path)
	{
	    return Application.getInstance().getClass().getResourceAsStream(path);
    }

    public static InputStream openNullResource()
    {
        return null;
    }
}
