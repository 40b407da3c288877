/*
 * Draws an image centred on a point given in unscaled units, scaling both the point and the
 * half-size offset by GameConfig.scale.
 */
package dormerix.system;

import dormerix.board.GameConfig;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;

public final class SpriteDrawer
{
    private static float lastX = 0, lastY = 0;

    // draws the image centred on the scaled coordinates
    public static void drawCentered(Image img, float x, float y)
    {
    	float x1;
    	float y1;
    	
    	float centerX = 0 + x * GameConfig.scale;
    	float centerY = 0 + y * GameConfig.scale;
        
    	// Example with scale 2, x 10 and width 8: centre 20, left edge 20 minus 8, which is 12.
    	x1 = centerX - img.getWidth() * 0.5f * GameConfig.scale;
        y1 = centerY - img.getHeight() * 0.5f * GameConfig.scale;
        
        Graphics2.drawImage(img,
        									x1,
                           y1,
                           0.0f, 0.0f, 1.0f, 1.0f);

    }
}
