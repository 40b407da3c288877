/*
 * One board cell: a sprite at a fixed position showing the field image when empty, a value image,
 * or in mode 2 a shared hidden tile image. In mode 3 a cell can hold a bomb whose moves counter is
 * drawn as text at a precomputed screen position. save and restore keep one snapshot of emptiness
 * and step for rolling back, and nextStep raises a value and clears the cell past 6. loadImages
 * must run before Tiles are built, since the constructor copies fieldImage.
 */
package dormerix.board;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.SpriteDrawer;

public final class Tile
{
	boolean hasBomb = false;
	boolean visited;
	boolean empty = true;
	int moves;
	private int[] screenPos;
	private Sprite sprite;
	private boolean savedEmpty = true;
	static Image highlightImage = null;
	private static Image bombImage = null;
	private static Image fieldImage = null;
	private static Image tileImage = null;

	static void loadImages()
	{
		// The bomb image loads only in mode 3 and the hidden tile image only in mode 2; in other
		// modes they stay null.
		if ( GameConfig.mode == 3 )
	 		bombImage = ImageLoader.loadImage("/gameplay/bomb.png");

		highlightImage = ImageLoader.loadImage("/gameplay/highlight.png");
  	fieldImage = ImageLoader.loadImage("/gameplay/field.png");

	  if ( GameConfig.mode == 2 )
	 		tileImage = ImageLoader.loadImage("/gameplay/tile.png");
	}

	public static void releaseImages()
	{
		if ( bombImage != null )
		{
			ImageLoader.release(bombImage);
			bombImage = null;
		}
 	if ( highlightImage != null )
	{
		ImageLoader.release(highlightImage);
		highlightImage = null;
	}
	if ( fieldImage != null )
	{
		ImageLoader.release(fieldImage);
		fieldImage = null;
	}
	if ( tileImage != null )
	{
		ImageLoader.release(tileImage);
		tileImage = null;
	}
	}

	Tile(int x, int y)
	{
		sprite = new Sprite();
		sprite.image = fieldImage;
		sprite.position[0] = x;
		sprite.position[1] = y;
		if ( GameConfig.mode == 3 )
		{
		screenPos = new int[2];
		// Only mode 3 gets a screen position: board coordinates times scale, moved down a quarter
		// tile; draw reads it only in that mode.
		screenPos[0] = (int)(sprite.position[0] * GameConfig.scale);
		screenPos[1] = (int)((sprite.position[1] + Sprite.tileSize / 4) * GameConfig.scale);
		// Exact float matches: only scales of exactly 0.33 or 0.5 get extra offsets.
		if ( GameConfig.scale == 0.33F )
		{
			screenPos[0] += Sprite.tileSize / 7;
			screenPos[1] += Sprite.tileSize / 8;
		}
		if ( GameConfig.scale == 0.5F )
		{
			screenPos[0] += Sprite.tileSize / 8;
			screenPos[1] += Sprite.tileSize / 8;
		}
		}
	}

 	final void draw()
 	{
 		sprite.drawAt(0, 0);

		if ( GameConfig.mode == 3 &&
 			 hasBomb              &&
			 bombImage != null )
		{
			SpriteDrawer.drawCentered(bombImage, sprite.position[0], sprite.position[1]);
			TextPopup.draw(Game.font.format(moves + ""), screenPos[0], screenPos[1], 3, 0);
		}
 	}

 	final void advance(float dt)
 	{
 		// Empty cells and hidden tiles do not animate.
 		if ( !empty                       &&
			 sprite.image != tileImage )
 			sprite.tick(dt);
 	}

 	final void setStep(int step)
 	{
  		sprite.setStep(step);
  		sprite.highlighted = false;
  		empty = false;
 	}

 	final void updateImage(boolean revealed)
	{
		if ( revealed )
		{
			// Revealed cells show the value image for the current frame index.
			sprite.image = sprite.step < 7 ? Joker.tileImages[sprite.step][sprite.index] : Joker.jokerImages[sprite.index];
			return;
		}
		sprite.image = tileImage;
	}

 	final void nextStep()
 	{
  		// Overwrites the snapshot taken by save, so restore returns to the value before this
  		// raise.
  		sprite.savedStep = sprite.step;
  		sprite.step++;
  // A step of 6 becomes 7 and the cell is cleared instead of shown.
  if ( sprite.step < 7 )
  {
  	sprite.image = Joker.tileImages[sprite.step][sprite.index];
		return;
		}
		clear();
	}

 	/**
 	 * Leaves the step as it is; only emptiness, image and bomb change.
 	 */
 	final void clear()
 	{
 		empty = true;
 		sprite.image = fieldImage;
		if ( GameConfig.mode == 3 )
			hasBomb = false;
 	}

 	final void restore()
 	{
	 		empty = savedEmpty;
			sprite.step = sprite.savedStep;
			if ( empty )
				sprite.image = fieldImage;
			else if ( GameConfig.mode == 2 )
				sprite.image = tileImage;
			else
				sprite.image = sprite.step < 7 ? Joker.tileImages[sprite.step][sprite.index] : Joker.jokerImages[sprite.index];
			// Each restore of a bomb cell adds one move; going from 7 to 8 removes the bomb.
			if ( hasBomb )
			{
				moves++;
				if ( moves > 7 )
					hasBomb = false;
			}
	 	}

 	final void save()
 	{
 		savedEmpty = empty;
 		sprite.saveStep();
 	}

 	final int getStep()
 	{
 		return sprite.step;
 	}

 	final void setSelected(boolean highlighted)
 	{
 		sprite.highlighted = highlighted;
 	}

 	final int distanceTo(int x, int y)
 	{
  	return sprite.squaredDistance(x, y);
 	}

 	final float[] getPosition()
 	{
 		// Returns the sprite's own array, so writing into it moves the tile; Node copies the
 		// values instead.
 		return sprite.position;
 	}
}
