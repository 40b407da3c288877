package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.board.Score;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;


/**
 * Step-by-step tutorial showing an image and a localized text for each step.
 */
final class TutorialScreen extends Screen {
	
	/**
	 * Each name builds both the image path and the text key. For example, "RESCUE" gives
	 * /menu/tutorial_rescue.png and TID_TUTORIAL_RESCUE.
	 */
	private static final String[] stepNames = new String[] {
		"INTRO", "MOVE", "1", "RESCUE", "HAMMER", "UNDO", "2"
	};
	
	private int stepIndex = 0;
	
	private int[] stepPositions;
	
	private Image[] stepImages = new Image[stepNames.length];

	/** Loads the image of every tutorial step and sets the text position. */
	TutorialScreen() {
		for(int i = 0; i < stepNames.length; i++) {
			this.stepImages[i] = ImageLoader.loadImage(new StringBuffer("/menu/tutorial_").append(stepNames[i].toLowerCase()).append(".png").toString());
		}

		// Text centre: half the width, and 23 pixels above a quarter of the height.
		this.stepPositions = new int[] {Game.screenWidth/2, Game.screenHeight/4 - 23};
		this.setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, null, null);
	}

	/** Advances to the next step; after the last one releases the images, marks the tutorial done and opens the main menu. */
	public final boolean onConfirm() {
		this.stepIndex++;
		// After the last step, the images are released and the array is nulled. paint checks
		// stepIndex < stepNames.length, so it never reads the nulled array, and extra confirms do
		// nothing more.
		if(this.stepIndex == stepNames.length) {
			for(int i = 0; i < this.stepImages.length; i++) {
				ImageLoader.release(this.stepImages[i]);
			}

			this.stepImages = null;
			Score.tutorialSeen = true;
			finished = true;
			Game.openMainMenu();
		}

		return true;
	}

	/** Draws the current step image and its localized text; the image is placed using the height of step 4's image. */
	public final void paint() {
		if(this.stepIndex < stepNames.length) {
			// Every image is placed from step 4's height, so all steps share one position 30
			// pixels above that image's bottom edge.
			Graphics2.drawImage(this.stepImages[this.stepIndex], Game.screenWidth/2, Game.screenHeight - this.stepImages[4].getHeight() - 30, 17);
			TextPopup.draw(TextPopup.wrap(Game.texts.get(OptionsScreen.languageIndex, new StringBuffer("TID_TUTORIAL_").append(stepNames[this.stepIndex]).toString()), "+", Game.screenWidth), this.stepPositions[0], this.stepPositions[1], 3, 0);
		}

	}

	/** Fills the background and tiles the top and bottom bar images. */
	public final void paintBackground() {
		Graphics2.fillRect(11589863, 0, 0, Game.screenWidth, Game.screenHeight);
		if(MenuImages.menuTop != null && MenuImages.menuTopBar != null) {
			int x;
			for(x = 0; x < Game.screenWidth; x += MenuImages.menuTop.getWidth()) {
				Graphics2.drawImage(MenuImages.menuTop, x, 0, 20);
				Graphics2.drawImage(MenuImages.menuTopBar, x, Game.screenHeight, 36);
			}
		}

	}
}
