package dormerix.menu;

import dormerix.core.Game;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.GameConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

/**
 * Help text screen. A forward arrow opens the tutorial, back returns to the main menu.
 */
public final class HelpScreen extends DialogScreen {

	/** Normal and selected right-arrow images used by the forward button. */
	private Image[] arrowImages;

	/** Creates the help page and its right-arrow button. */
	public HelpScreen() {
		// The box is moved down by half the arrowDown height and shortened by the whole height.
		// For example, a 20-pixel arrow gives a top 10 pixels lower, a height 20 pixels smaller,
		// and 10 spare pixels below.
		super(GameConstants.dialogMargin, GameConstants.dialogTop + MenuImages.arrowDown.getHeight()/2, Game.screenWidth - 2*GameConstants.dialogMargin, GameConstants.dialogHeight - MenuImages.arrowDown.getHeight(), true, 0, false, null);
		showFrame = false;
		arrowImages = new Image[2];
		arrowImages[0] = ImageLoader.load("/menu/arrow_r.png", true);
		arrowImages[1] = ImageLoader.load("/menu/arrow_r_s.png", true);
		initLayout();
		// The right arrow goes in the left (confirm) slot, so confirm opens the tutorial.
		setButtonImages(arrowImages[0], arrowImages[1], MenuImages.backButton, MenuImages.backButtonSelected);
		addText(Game.texts.get(OptionsScreen.languageIndex, "TID_HELP_NO_TOUCH"));
	}

	/**
	 * Returns to the main menu.
	 *
	 * @return always {@code true}
	 */
	public final boolean onBack() {
		Screen.setCurrent(new MainMenu());
		return true;
	}

	/**
	 * Opens the tutorial screen.
	 *
	 * @return always {@code false}
	 */
	public final boolean onConfirm() {
		Screen.setCurrent(new TutorialScreen());
		// Reports false even though the screen has already been switched.
		return false;
	}
}
