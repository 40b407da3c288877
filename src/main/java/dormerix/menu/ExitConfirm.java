/*
 * Confirmation dialog that shows the TID_SURE_RESETGAME text with OK and cancel buttons;
 * confirming marks the game configuration active and makes a new LoadingScreen current.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.Screen;
import dormerix.board.GameConfig;
import dormerix.system.GameConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

public final class ExitConfirm extends DialogScreen {
	
	public ExitConfirm() {
		super(GameConstants.wideMargin, GameConstants.dialogTop, Game.screenWidth - GameConstants.wideMargin * 2, GameConstants.dialogHeight, false);
		this.initLayout();
		this.showTitle = false;
		this.addText(Game.texts.get(OptionsScreen.languageIndex, "TID_SURE_RESETGAME"));
		this.setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
	}
	
	public final boolean onOk() {
		GameConfig.active = true;
		Screen.setCurrent(new LoadingScreen());
		// The screen switch comes first; the dialog then only flags itself finished and returns
		// true to report the OK as handled.
		this.finished = true;
		return true;
	}
	
}
