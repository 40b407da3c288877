package dormerix.menu;

import dormerix.core.Game;
import dormerix.board.GameConfig;
import dormerix.system.GameConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

/**
 * Confirmation dialog shown when the player wants to leave the current game.
 * Confirming clears the game flags, starts a new game state and opens the main menu.
 */
public final class QuitConfirmScreen extends DialogScreen {

	/**
	 * Creates the quit-game dialog with its localized body text.
	 */
	public QuitConfirmScreen() {
		super(GameConstants.dialogMargin, GameConstants.dialogTop, Game.screenWidth - 2*GameConstants.dialogMargin, GameConstants.dialogHeight, false);
		initLayout();
		showFrame = false;
		addText(Game.texts.get(OptionsScreen.languageIndex, "TID_SURE_QUIT"));
		setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
	}

	/**
	 * Confirms leaving the current game: clears the current screen and game flags,
	 * then opens the main menu.
	 *
	 * @return always {@code true}
	 */
	public final boolean onConfirm() {
		// The screen is cleared and the game flags reset before newGame, so the next game starts
		// unfrozen and inactive. The main menu opens last.
		Screen.setCurrent(null);
		Game.state = 3;
		GameConfig.frozen = false;
		GameConfig.active = false;
		Game.newGame();
		Game.openMainMenu();
		return true;
	}
}
