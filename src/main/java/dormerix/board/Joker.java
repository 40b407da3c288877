/*
 * Controls the player's current piece, which is one sprite or a pair when doubled, drawn around a
 * shared layout center plus a movable offset. initLayout fills static images, step sizes and
 * offset limits shared by every instance, so it must run before any Joker is spawned, drawn or
 * moved. spawn draws tile values from a caller's Vector; the rotate methods turn a pair through
 * six hex directions by mirroring a spread vector about the center; handleInput drags the pair
 * with touch events. saveRotation keeps one snapshot of the pair that restoreRotation rolls back
 * to.
 */
package dormerix.board;

import dormerix.core.Game;
import dormerix.core.RandomSource;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import java.util.Vector;

public final class Joker
{
	static int[] stepSize;
	static int[] maxBounds;
	static int[] minBounds;
	static int[] center;

	// Unit offsets for the six hex directions.
	private static final float[] dirX = { 0.000000F,  0.866025F, 0.866025F,  0.000000F, -0.866025F, -0.866025F };
	/**
	 * Each index i of dirX and dirY forms a unit vector; neighbouring entries are 60 degrees
	 * apart, starting at (0, 1).
	 */
	private static final float[] dirY = { 1.000000F,  0.500000F, -0.500000F, -1.000000F, -0.500000F,  0.500000F };
	static Image[] jokerImages = null;
	static Image[][] tileImages = null;
 static boolean allowSpecial;
 static boolean pairsEnabled;
 static boolean pairFits;
 int[] offset;
 boolean dragging = false;
 boolean doubled;
 boolean primary = true;
 private boolean savedDoubled;
 int direction;
 private int[] spread;
 Sprite primarySprite = new Sprite();
 Sprite secondarySprite = new Sprite();

 static void initLayout(int centerX, int centerY)
 {
  allowSpecial = false;
  // Pairs can appear in every mode except 0.
  pairsEnabled = GameConfig.mode != 0;

  jokerImages = new Image[4];
  for ( int i = 0; i < 4; i++ )
  	jokerImages[i] = ImageLoader.loadImage("/gameplay/joker_" + i + ".png");

  // Seven tile values (steps 0 to 6), each with four animation frames; step 7 uses jokerImages
  // instead.
  tileImages = new Image[7][4];
  for ( int i1 = 0; i1 < tileImages.length; i1++ )
  {
  	for ( int j1 = 0; j1 < 4; j1++ )
  		tileImages[i1][j1] = ImageLoader.loadImage("/gameplay/tile" + i1 + "_" + j1 + ".png");
  }

  // Board width in unscaled units: with scale 0.5, a 480 pixel screen gives 960.
  float boardWidth = Game.screenWidth / GameConfig.scale;

  // With tileSize 64, the horizontal step is (int)(0.25 * 1.732 * 64) = 27 and the vertical step
  // is 32.
  stepSize = new int[] {
		  				 	   (int)(0.25F * (float)Math.sqrt(3) * Sprite.tileSize),
							   Sprite.tileSize / 2
  						   };

  // Despite the name, these are the lower offset limits: moveLeft and moveUp only step while the
  // offset is above them. With centerX 240, width 960 and step 27, the horizontal limit is -693.
  maxBounds = new int[] {
	   						   (int)(centerX - boardWidth + stepSize[0]),
							   stepSize[1] - centerY
  						   };

  // The upper offset limits used by moveRight and moveDown; the same example gives 693
  // horizontally, and the vertical limit of 0 keeps the piece from moving below its center.
  minBounds = new int[] {
		  				   	   (int)(boardWidth - centerX - stepSize[0]),
							   0
  						   };

  center = new int[] {
		  			   centerX,
					   centerY
  				     };
 }

 /**
  * Arrays are nulled after release, so a second call does nothing.
  */
 public static void unloadImages()
 {
  if ( jokerImages != null )
  {
  	for ( int i1 = 0; i1 < 4; i1++ )
  		ImageLoader.release(jokerImages[i1]);
  	jokerImages = null;
  }

  if ( tileImages != null )
  {
   for ( int i1 = 0; i1 < tileImages.length; i1++ )
   {
   	for ( int j1 = 0; j1 < 4; j1++ )
   		ImageLoader.release(tileImages[i1][j1]);
   }
   tileImages = null;
  }
 }

 Joker()
 {
  offset = new int[] {
		  					0,
							0
  					 };

  spread = new int[2];
 }

 final void draw()
 {
 	// Both sprites share the same offset; the second is drawn only for a pair.
 	primarySprite.drawAt(offset[0], offset[1]);
  if ( doubled )
 	 secondarySprite.drawAt(offset[0], offset[1]);
 }

 final void tick(float dt)
 {
 	primarySprite.tick(dt);
	secondarySprite.tick(dt);
 }

 final void handleInput(int x, int y, int action)
 {
 	// Action 0 ends a drag by snapping the sprites back around the layout center; the offset is
 	// left unchanged.
 	if ( action == 0 )
 	{
  	if ( dragging )
  	{
   	setSpritePositions(center[0], center[1]);
   	dragging = false;
  	}
 	}
  else if ( action == 1 )
  {
   int dist1 = primarySprite.squaredDistance(x, y);
 	 int dist2 = secondarySprite.squaredDistance(x, y);
   // Squared distances against 4 * squaredRadius mean a press must land within twice the sprite
   // radius of either sprite to start a drag.
   if ( dist1 >= 4 * Sprite.squaredRadius &&
    	dist2 >= 4 * Sprite.squaredRadius )
   		dragging = false;
   	else
   	{
    	dragging = true;
    	// Records which sprite was grabbed: the nearer one, or the primary when only one is shown.
    	primary = dist1 < dist2 || !doubled;
   	}
  }
  else if ( action == 2 && dragging )
  {
  	int xShift = 0;
  	// Exact float comparisons: only scales of exactly 0.33 or 0.5 shift the piece left; any other
  	// scale leaves xShift at 0.
  	if ( GameConfig.scale == 0.33F )
   		xShift =  -Sprite.tileSize / 3;
   	else if ( GameConfig.scale == 0.5F )
   		xShift =  -Sprite.tileSize / 4;
 		// The piece is placed one tile above the touch point.
 		setSpritePositions(x + xShift, y - Sprite.tileSize);
  }
 }

 private void setSpritePositions(int x, int y)
 {
 	// Primary sits at the point plus spread and secondary at the point minus spread, so the pair
 	// stays mirrored about the point.
 	primarySprite.position[0] = x + spread[0];
  primarySprite.position[1] = y + spread[1];
  secondarySprite.position[0] = x - spread[0];
  secondarySprite.position[1] = y - spread[1];
 }

 final void spawn(Vector v, boolean rescue)
 {
 	// Even random values, negative ones included, make a pair, but only when at least two values
 	// remain and pairs are enabled.
 	doubled = RandomSource.nextInt() % 2 == 0 && v.size() > 1 && pairsEnabled;
	direction = 0;
  spread[0] = 0;
  spread[1] = 0;
  if ( doubled )
  {
   // At direction 0 with tileSize 64, spread is (0, 32): primary at center + (0, 32), secondary at
   // center - (0, 32).
   spread[0] = (int)(dirX[direction] * 0.5F * Sprite.tileSize);
   spread[1] = (int)(dirY[direction] * 0.5F * Sprite.tileSize);
   secondarySprite.placeFrom(v, center[0] - spread[0], center[1] - spread[1]);
   // Removes every other copy of the secondary's value, so the primary always gets a different
   // one; the index advances only when nothing was removed, so adjacent duplicates are not
   // skipped.
   for ( int i = 0; i < v.size(); )
   	if ( ((Integer)v.elementAt(i)).intValue() == secondarySprite.step )
    	v.removeElementAt(i);
   	else
    	i++;
  }
  else if ( !rescue &&
       	    allowSpecial   )
  {
   // The joker value 7 goes into the pool before the primary draws, so it may or may not be
   // picked.
   if ( RandomSource.nextInt() % 2 == 0 )
	 	v.addElement(new Integer(7));
  }
  primarySprite.placeFrom(v, center[0] + spread[0], center[1] + spread[1]);
  // A new piece always starts with no offset.
  offset[0] = 0;
  offset[1] = 0;
 }

 final void rotateForward()
 {
 	if ( doubled )
 	{
  	// Wraps from 5 back to 0.
  	direction = (direction + 1) % 6;
		spread[0] = (int)(dirX[direction] * 0.5F * Sprite.tileSize);
		spread[1] = (int)(dirY[direction] * 0.5F * Sprite.tileSize);
		}
		else
		{
		spread[0] = 0;
		spread[1] = 0;
		}
	// Positions come from the layout center, not from a drag point; the offset is added only when
	// drawing.
	primarySprite.position[0] = center[0] + spread[0];
	primarySprite.position[1] = center[1] + spread[1];
	secondarySprite.position[0] = center[0] - spread[0];
	secondarySprite.position[1] = center[1] - spread[1];
	}

 final void rotateBack()
 {
 	if ( doubled )
 	{
  	direction--;
  	// Brings -1 back to 5.
  	while ( direction < 0 )
		direction += 6;
		spread[0] = (int)(dirX[direction] * 0.5F * Sprite.tileSize);
		spread[1] = (int)(dirY[direction] * 0.5F * Sprite.tileSize);
	}
	else
	{
	spread[0] = 0;
	spread[1] = 0;
	}

	primarySprite.position[0] = center[0] + spread[0];
	primarySprite.position[1] = center[1] + spread[1];
	secondarySprite.position[0] = center[0] - spread[0];
	secondarySprite.position[1] = center[1] - spread[1];
 }

 final void restoreRotation()
 {
 	// Expects an earlier saveRotation; direction resets to 0 rather than to the saved one, and the
 	// secondary step is restored only for a pair.
 	doubled = savedDoubled;
	direction = 0;
	primarySprite.setStep(primarySprite.savedStep);
	if ( doubled )
	{
 		secondarySprite.setStep(secondarySprite.savedStep);
		spread[0] = (int)(dirX[direction] * 0.5F * Sprite.tileSize);
 		spread[1] = (int)(dirY[direction] * 0.5F * Sprite.tileSize);
	}
 	else
 	{
  	spread[0] = 0;
  	spread[1] = 0;
	}
	primarySprite.position[0] = center[0] + spread[0];
	primarySprite.position[1] = center[1] + spread[1];
	secondarySprite.position[0] = center[0] - spread[0];
	secondarySprite.position[1] = center[1] - spread[1];
 }

 final void saveRotation()
 {
  savedDoubled = doubled;
  primarySprite.saveStep();
  secondarySprite.saveStep();
 }

 public final void moveLeft()
 {
  // The check comes before the step, so the offset can pass the limit by less than one step: -680
  // > -693 gives -707, and the next call stops.
  if ( offset[0] > maxBounds[0] )
	  offset[0] -= stepSize[0];
 }

 public final void moveRight()
 {
  if ( offset[0] < minBounds[0] )
   offset[0] += stepSize[0];
 }

 public final void moveUp()
 {
  if ( offset[1] > maxBounds[1] )
   offset[1] -= stepSize[1];
 }

 public final void moveDown()
 {
  if ( offset[1] < minBounds[1] )
   offset[1] += stepSize[1];
 }

 final int getX()
 {
  // Screen position of the piece: layout center plus the player's offset.
  return center[0] + offset[0];
 }

 final int getY()
 {
  return center[1] + offset[1];
 }
}
