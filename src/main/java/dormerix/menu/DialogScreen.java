/*
 * Paints a full-screen dialog background: a solid fill, a row of top tiles each paired with a bar
 * image at the bottom edge, and an optional centred logo. The drawn flag is set by both
 * constructors and cleared each time the background is painted.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.Dialog;
import dormerix.ui.Screen;
import dormerix.gfx.Graphics2;
import dormerix.system.MenuImages;

public class DialogScreen extends Dialog {
	
	private boolean drawn;
	protected boolean showTitle;
	
	public DialogScreen(int x, int y, int width, int height, boolean removeParent, int animIndex, boolean scaleX, Screen parent) {
		super(x, y, width, height, removeParent, animIndex, scaleX, parent);
		this.drawn = true;
		this.showTitle = true;
	}
	
	public DialogScreen(int x, int y, int width, int height, boolean animating) {
		super(x, y, width, height, false);
		this.drawn = true;
		this.showTitle = true;
	}
	
	public void paintBackground() {
		this.drawn = false;
		Graphics2.fillRect(11589863, 0, 0, Game.screenWidth, Game.screenHeight);
		
		if (MenuImages.menuTop != null && MenuImages.menuTopBar != null) {
			// Stepping by the tile width lets copies cover the full screen width, so the last tile
			// may run past the right edge.
			for (int x = 0; x < Game.screenWidth; x += MenuImages.menuTop.getWidth()) {
				Graphics2.drawImage(MenuImages.menuTop, x, 0, 20);
				Graphics2.drawImage(MenuImages.menuTopBar, x, Game.screenHeight, 36);
			}
		}
		if (this.showTitle && MenuImages.logo != null) {
			// On a 240x320 screen the logo is anchored at (120, 16).
			int logoX = Game.screenWidth / 2;
			int logoY = Game.screenHeight / 20;
			Graphics2.drawImage(MenuImages.logo, logoX, logoY, 17);
		}
	}
}
