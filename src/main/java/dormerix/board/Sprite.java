/*
 * An animated image at a float position whose step picks the image set: steps 0 to 6 use
 * Joker.tileImages and higher steps use Joker.jokerImages, so those must be loaded before any
 * image is chosen. The frame index is random from 0 to 3 and is redrawn whenever its timer runs
 * out.
 */
package dormerix.board;

import dormerix.core.RandomSource;
import dormerix.gfx.Image;
import dormerix.system.SpriteDrawer;
import java.util.Vector;

public final class Sprite
{
	int step;
	int index;
	float[] position;
	Image image;
	boolean highlighted;
 private float timer;
 int savedStep;
	static int tileSize;
	static int squaredRadius;

 Sprite()
 {
		index = RandomSource.nextInt(4);
		position = new float[2];
		// Even frames hold 3.0 to just under 6.0 units of time and odd frames 0.1, in the same
		// unit as the dt passed to tick.
		timer = (index % 2 == 0 ? 3000 + RandomSource.nextInt(3000) : 100) / 1000.0F;
 }

 final void drawAt(int offsetX, int offsetY)
 {
 	if ( image != null )
  	SpriteDrawer.drawCentered(image, position[0] + offsetX, position[1] + offsetY);

 	if ( highlighted                      &&
		 Tile.highlightImage != null )
  	SpriteDrawer.drawCentered(Tile.highlightImage, position[0] + offsetX, position[1] + offsetY);
 }

 final void tick(float dt)
 {
		timer -= dt;
		if ( timer < 0.0F )
 	{
  	index = RandomSource.nextInt(4);
   timer = (index % 2 == 0 ? 3000 + RandomSource.nextInt(3000) : 100) / 1000.0F;
   // The image changes only when the timer expires, picking the new frame of the current step.
   image = step < 7 ? Joker.tileImages[step][index] : Joker.jokerImages[index];
 	}
 }

 final void placeFrom(Vector vt, int x, int y)
 {
 	// vt must not be empty; the chosen value is removed, so repeated calls draw without
 	// replacement.
 	int next = RandomSource.nextInt(vt.size());
  step = ((Integer)vt.elementAt(next)).intValue();
  vt.removeElementAt(next);
  position[0] = x;
  position[1] = y;
  image = step < 7 ? Joker.tileImages[step][index] : Joker.jokerImages[index];
	}

 final void saveStep()
 {
  savedStep = step;
 }

 final void setStep(int newStep)
 {
 	step = newStep;
  image = step < 7 ? Joker.tileImages[step][index] : Joker.jokerImages[index];
 }

 final int squaredDistance(float x, float y)
 {
	float dx = x - position[0];
 	float dy = y - position[1];
  	// The squared distance is truncated to an int.
  	return (int)(dx * dx + dy * dy);
 }
}
