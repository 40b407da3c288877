/*
 * A single shared sprite image, loaded and released statically, is drawn centered at each
 * instance's position; the move methods shift that position one step only while its offset from
 * Joker.center stays within Joker's bound arrays.
 */
package dormerix.board;

import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.SpriteDrawer;

public final class Hammer
{
	/**
	 * Null until loadImage runs; unloadImage nulls it again, so a repeated unload does nothing.
	 */
	private static Image image = null;
	int[] pos = { 0, 0 };

	public static void unloadImage()
	{
		if ( image != null )
		{
			ImageLoader.release(image);
			image = null;
		}
	}
	public static void loadImage()
	{
		image = ImageLoader.loadImage("/gameplay/hammer.png");
	}

	Hammer()
	{

	}

	final void draw()
	{
		SpriteDrawer.drawCentered(image, pos[0], pos[1]);
	}

	public final void moveLeft()
	{
	 	// The step applies only while the offset from center exceeds maxBounds.
	 	if ( pos[0] - Joker.center[0] > Joker.maxBounds[0] )
			pos[0] -= Joker.stepSize[0];
	}

	public final void moveRight()
	{
		if ( pos[0] - Joker.center[0] < Joker.minBounds[0] )
			pos[0] += Joker.stepSize[0];
	}

	public final void moveUp()
	{
		if ( pos[1] - Joker.center[1] > Joker.maxBounds[1] )
			pos[1] -= Joker.stepSize[1];
	}

	public final void moveDown()
	{
		if ( pos[1] - Joker.center[1] < Joker.minBounds[1] )
			pos[1] += Joker.stepSize[1];
	}
}
