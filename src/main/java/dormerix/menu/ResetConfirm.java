/*
 * Confirmation dialog that, on OK, reloads the option texts and resets the stored profile scores.
 * Both OK and cancel finish the dialog only when it has a previous screen; otherwise they return
 * false.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.board.Score;
import dormerix.system.GameConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

public final class ResetConfirm extends DialogScreen {
	
	public ResetConfirm() {
		super(GameConstants.wideMargin, GameConstants.dialogTop, Game.screenWidth - GameConstants.wideMargin * 2, GameConstants.dialogHeight, false);
		// The layout is computed with the title hidden, and the title is then switched on for
		// drawing.
		this.showTitle = false;
		this.initLayout();
		this.showTitle = true;
		this.addText(Game.texts.get(OptionsScreen.languageIndex, "TID_SURE_RESETGAME"));
		this.setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.cancelButton, MenuImages.cancelButtonSelected);
	}
	
	public final boolean onCancel() {
		if (this.getPrevious() != null) {
			this.finished = true;
			return true;
		}
		return false;
	}
	
	public final boolean onOk() {
		OptionsScreen.reloadTexts();
		Score.resetProfile();
		if (this.getPrevious() != null) {
			this.finished = true;
			return true;
		}
		return false;
	}
}
