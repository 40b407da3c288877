package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.GameConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

/**
 * Credits screen showing the localized credits text with a back button.
 */
public final class CreditsScreen extends DialogScreen {

	/**
	 * Creates the credits view.
	 *
	 * @param isSlideIn  unused
	 * @param themeId    unused
	 * @param includeBar unused
	 * @param previous   screen passed on to the dialog base
	 */
	public CreditsScreen(boolean isSlideIn, int themeId, boolean includeBar, Screen previous) {
		// The dialog spans the screen width minus one margin on each side; the previous screen is
		// handed to the base so onBack can tell whether there is anything to return to.
		super(GameConstants.dialogMargin, GameConstants.dialogTop, Game.screenWidth - 2*GameConstants.dialogMargin, GameConstants.dialogHeight, true, 0, false, previous);
		// The credits are drawn without the dialog frame.
		showFrame = false;
		initLayout();
		addText(Game.texts.get(OptionsScreen.languageIndex, "TID_CREDITS_TEXT_JAVA"));
		setButtonImages(null, null, MenuImages.backButton, MenuImages.backButtonSelected);
	}

	/**
	 * Closes the credits only when there is a screen to return to.
	 *
	 * @return {@code true} when the screen is closed, otherwise {@code false}
	 */
	public final boolean onBack() {
		// With no previous screen the back key is reported as unhandled and the credits stay open.
		if (getPrevious() != null) {
			finished = true;
			return true;
		}
		return false;
	}

	/**
	 * Confirmation does nothing on the credits screen.
	 *
	 * @return always {@code false}
	 */
	public final boolean onConfirm() {
		return false;
	}
}
