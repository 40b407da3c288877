/*
 * Paints a plain full-screen background with the top bar image at the origin and, when showHeader
 * is set, a logo at half the width and a twentieth of the height.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.Screen;
import dormerix.gfx.Graphics2;
import dormerix.system.MenuImages;

public class FrameScreen extends Screen {
	
	protected boolean showTitle;
	protected boolean paintPending;
	protected boolean showHeader;
	
	public FrameScreen() {
		this.showTitle = true;
		this.paintPending = true;
		this.showHeader = true;
	}
	
	public void paintBackground() {
		// The constructor sets this flag to true, and it stays false once the background has been
		// painted.
		this.paintPending = false;
		Graphics2.fillRect(11184810, 0, 0, Game.screenWidth, Game.screenHeight);
		if (MenuImages.menuTopBar != null) {
			Graphics2.drawImage(MenuImages.menuTopBar, 0, 0, 20);
		}
		if (this.showHeader) {
			if (MenuImages.logo != null) {
				int logoX = Game.screenWidth / 2;
				int logoY = Game.screenHeight / 20;
				Graphics2.drawImage(MenuImages.logo, logoX, logoY, 17);
			}
		}
	}
	
	public void paint() {
	}
}
