package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.GameConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

/**
 * Confirmation dialog shown before leaving the application.
 * Confirming exits; going back returns to the main menu.
 */
public final class ExitConfirmScreen extends DialogScreen {

	/**
	 * Creates the exit dialog with its localized body text and confirm/cancel buttons.
	 */
	public ExitConfirmScreen() {
		// Uses the same box as the other confirmation dialogs: inset by the dialog margin on both
		// sides.
		super(GameConstants.dialogMargin, GameConstants.dialogTop, Game.screenWidth - 2*GameConstants.dialogMargin, GameConstants.dialogHeight, false);
		initLayout();
		addText(Game.texts.get(OptionsScreen.languageIndex, "TID_SURE_EXIT"));
		setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
	}

	/**
	 * Cancels the exit and returns to the main menu.
	 *
	 * @return always {@code true}
	 */
	public final boolean onBack() {
		// Back always builds a fresh MainMenu rather than returning to whatever screen opened this
		// dialog.
		Screen.setCurrent(new MainMenu());
		return true;
	}

	/**
	 * Confirms the exit.
	 *
	 * @return always {@code true}
	 */
	public final boolean onConfirm() {
		// Confirm leaves the application directly, with no further prompt.
		Game.exitApp();
		return true;
	}
}
