/*
 * Full-screen panel that wraps a text to the screen width and draws it vertically centred, with a
 * footer image below it. It loads frames named framePrefix plus index plus .png; if any frame is
 * missing, only frame 0 is kept. paint always uses frames[0] as the footer.
 */
package dormerix.menu;

import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.MenuImages;

public class TextPanel extends FrameScreen {
	
	private Vector lines;
	private Image footerImage;
	private Image[] frames;
	private int frameIndex;
	
	public TextPanel(String title, String text, int behaviorFlags, String framePrefix, int frameCount) {
		this.lines = new Vector();
		this.frameIndex = 0;
		this.showTitle = false;
		this.showHeader = false;
		this.areaWidth = Game.screenWidth;
		this.areaHeight = Game.screenHeight;
		this.lines = TextPopup.wrap(text, "+", this.areaWidth);
		this.setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
		this.frames = new Image[frameCount];
		
		try {
			// An exception ends loading silently and leaves the later slots null for the check
			// below.
			for (int i = 0; i < frameCount; i++) {
				this.frames[i] = ImageLoader.loadImage(framePrefix + i + ".png");
			}
		} catch (Exception e) {
			// ignored
		}
		
		boolean valid = true;
		for (int i = 0; i < frameCount; i++) {
			if (this.frames[i] == null) {
				valid = false;
				break;
			}
		}
		
		// fall back to the first frame alone when any frame is missing
		if (!valid) {
			this.frames = new Image[1];
			this.frames[0] = ImageLoader.loadImage(framePrefix + 0 + ".png");
		}
		
	}
	
	/**
	 * Left empty so the full-screen area set in the constructor stays as it is.
	 */
	public final void layout() {
	}
	
	public final void paintBackground() {
		this.paintPending = false;
	}
	
	public void paint() {
		if (this.frames != null) {
			this.footerImage = this.frames[0];
		}
		
		int lineHeight = Game.font.getLineHeight();
		// The text block and footer are centred together: an area of 320, 16-pixel lines, 5 lines
		// and an 80-pixel footer give top = (320 - 80 - 80) / 2 = 80.
		int top = (this.areaHeight - lineHeight * this.lines.size() - (this.footerImage != null ? this.footerImage.getHeight() : 0)) / 2;
		int y = 0;
		
		for (int i = 0; i < this.lines.size(); i++) {
			y = i * lineHeight + top;
			TextPopup.draw((String) this.lines.elementAt(i), this.areaWidth >> 1, y, 17, 0);
		}
		
		if (this.footerImage != null) {
			// The footer goes one line below the last text line; with no lines y stays 0, so it is
			// drawn at lineHeight.
			Graphics2.drawImage(this.footerImage, this.areaWidth >> 1, y + lineHeight, 17);
		}
	}
}
