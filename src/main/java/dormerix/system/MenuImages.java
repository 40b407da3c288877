/*
 * Loads every menu graphic into shared static fields that menu drawing code reads directly.
 * loadMenuImages is one call that fills them in fixed order and reports success as a boolean.
 * Until it succeeds, the fields stay null, and each image comes from a resource path under /menu/.
 * Most buttons and arrows come as a plain and a selected image, held in separate fields.
 */
package dormerix.system;

import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;

public final class MenuImages
{
    public static Image menuTop = null;
    public static Image button = null;
    public static Image buttonSelected = null;
    public static Image arrowLeft = null;
    public static Image arrowRight = null;
    public static Image arrowLeftSelected = null;
    public static Image arrowRightSelected = null;
    public static Image arrowUp = null;
    public static Image arrowDown = null;
    public static Image arrowUpSelected = null;
    public static Image arrowDownSelected = null;
    public static Image menuTopBar = null;
    public static Image logo = null;

    public static Image backButton = null;
    public static Image okButton = null;
    public static Image cancelButton = null;
    public static Image pauseButton = null;

    public static Image backButtonSelected = null;
    public static Image okButtonSelected = null;
    public static Image cancelButtonSelected = null;

    /**
     * Loading stops at the first exception. For example, if arrow_u.png fails, menuTop through
     * arrowRightSelected are already set, while arrowUp and every field after it keep their
     * earlier values, null on a first call.
     */
    public static boolean loadMenuImages()
    {
        try
        {
            menuTop         = ImageLoader.load("/menu/menu_top.png", true);
            // Both fields refer to the one loaded image, so the top bar is drawn with
            // menu_top.png.
            menuTopBar      = menuTop;
            
            button          = ImageLoader.load("/menu/button2.png", true);
            buttonSelected  = ImageLoader.load("/menu/button2_s.png", true);

            ImageLoader.load("/menu/button2.png", true);
            
            arrowLeft = ImageLoader.load("/menu/arrow_l.png", true);
            arrowRight = ImageLoader.load("/menu/arrow_r.png", true);
            arrowLeftSelected = ImageLoader.load("/menu/arrow_l_s.png", true);
            arrowRightSelected = ImageLoader.load("/menu/arrow_r_s.png", true);
            arrowUp = ImageLoader.load("/menu/arrow_u.png", true);
            arrowDown = ImageLoader.load("/menu/arrow_d.png", true);
            arrowUpSelected = ImageLoader.load("/menu/arrow_u_s.png", true);
            arrowDownSelected = ImageLoader.load("/menu/arrow_d_s.png", true);

            logo = ImageLoader.load("/menu/logo.png", true);

            backButton = ImageLoader.load("/menu/back_01.png", true);
            okButton = ImageLoader.load("/menu/ok_01.png", true);
            cancelButton = ImageLoader.load("/menu/cancel_01.png", true);
            pauseButton = ImageLoader.load("/menu/pause_01.png", true);

            backButtonSelected = ImageLoader.load("/menu/back_02.png", true);
            okButtonSelected = ImageLoader.load("/menu/ok_02.png", true);
            cancelButtonSelected = ImageLoader.load("/menu/cancel_02.png", true);
            ImageLoader.load("/menu/pause_02.png", true);
        }
        catch (Exception e)
        {
            // Fields assigned before the failure are not reset, so callers should check the result
            // before drawing.
            return false;
        }

        return true;
    }
}
