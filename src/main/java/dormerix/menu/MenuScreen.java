package dormerix.menu;

import dormerix.core.Game;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.system.MenuImages;
import dormerix.ui.Menu;

/**
 * Base menu surface with the standard background and optional logo title, built on
 * {@link dormerix.ui.Menu}.
 */
public class MenuScreen extends Menu {
	
	/**
	 * Cleared on every background paint.
	 */
	private boolean needsRedraw = true;
	
	/**
	 * Subclasses clear this to hide the logo.
	 */
	protected boolean showTitle = true;

	/** Draws the background, the top and bottom bar images, and the logo when the title is shown. */
	public void paintBackground() {
		needsRedraw = false;
		Graphics2.fillRect(11589863, 0, 0, Game.screenWidth, Game.screenHeight);
		if(MenuImages.menuTop != null && MenuImages.menuTopBar != null) {
			// Both bar images are tiled across the width, stepping by menuTop's width.
			for(int x = 0; x < Game.screenWidth; x += MenuImages.menuTop.getWidth()) {
				Graphics2.drawImage(MenuImages.menuTop, x, 0, 20);
				Graphics2.drawImage(MenuImages.menuTopBar, x, Game.screenHeight, 36);
			}
		}

		if(this.showTitle && MenuImages.logo != null) {
			// The logo is placed a twentieth of the height from the top; for example, y 16 on a
			// 320-pixel screen.
			Graphics2.drawImage(MenuImages.logo, Game.screenWidth/2, Game.screenHeight/20, 17);
		}
	}

	/**
	 * Sets the button images; the left images are dropped when {@code Game.hideLeftButtons} is set.
	 */
	public final void setButtonImages(Image leftImage, Image leftSelectedImage, Image rightImage, Image rightSelectedImage) {
		// When hideLeftButtons is set, both left images become null whatever the caller passes.
		super.setButtonImages(!Game.hideLeftButtons ? leftImage : null, !Game.hideLeftButtons ? leftSelectedImage : null, rightImage, rightSelectedImage);
	}

	/** Default item callback; does nothing. */
	public void onItemSelected(int index) {
	}
}
