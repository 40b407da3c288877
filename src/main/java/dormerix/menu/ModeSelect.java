/*
 * Dialog for choosing one of four game modes, paged with left and right arrow buttons. modeIndex
 * selects the mode's text key, its icon, its wrapped title and its best score from
 * Score.profileData; previousMode and nextMode rebuild these and refresh. OK writes the mode into
 * GameConfig, makes a LoadingScreen current and releases the icons; cancel returns to a fresh
 * MainMenu.
 */
package dormerix.menu;

import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.ui.Button;
import dormerix.ui.Screen;
import dormerix.board.GameConfig;
import dormerix.board.Score;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.GameConstants;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

public final class ModeSelect extends DialogScreen {
	
	/**
	 * Text keys indexed by modeIndex; the array length sets how many modes and icons there are.
	 */
	private static String[] modeNames;
	private Image[] icons;
	private int modeIndex;
	private String bestScore;
	private Vector lines;
	
	public ModeSelect() {
		// The dialog top is a third plus a tenth of the screen height plus 23: at height 320 that
		// gives 106 + 32 + 23 = 161.
		super(GameConstants.wideMargin, Game.screenHeight / 3 + Game.screenHeight / 10 + 23, Game.screenWidth - GameConstants.wideMargin * 2, GameConstants.dialogHeight - MenuImages.arrowDown.getHeight(), true, 0, false, null);
		this.showTitle = true;
		this.modeIndex = 0;
		this.bestScore = Game.texts.get(OptionsScreen.languageIndex, "TID_SCORE_BEST");
		this.bestScore = this.bestScore + Game.font.format(" " + Score.profileData[this.modeIndex]);
		this.addText(Game.texts.get(OptionsScreen.languageIndex, ModeSelect.modeNames[this.modeIndex] + "_DESC"));
		this.setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, MenuImages.backButton, MenuImages.backButtonSelected);
		int btnX = Game.screenWidth - MenuImages.arrowRight.getWidth();
		// The arrows sit a fifth of the way down, raised by one and a half lines: height 320 with
		// 16-pixel lines puts them at 64 - 24 = 40.
		int btnY = Game.screenHeight / 5 - 3 * Game.font.getLineHeight() / 2;
		Button nextBtn = new Button(btnX, btnY, MenuImages.arrowRight, MenuImages.arrowRightSelected, MenuImages.arrowRight, 201);
		nextBtn.setListener(this);
		this.addButton(nextBtn);
		Button prevBtn = new Button(0, btnY, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, MenuImages.arrowLeft, 200);
		prevBtn.setListener(this);
		this.addButton(prevBtn);
		this.icons = new Image[ModeSelect.modeNames.length];
		for (int i = 0; i < this.icons.length; ++i) {
			// Icon files are numbered from 1, so mode 0 uses menu_top_1.png.
			this.icons[i] = ImageLoader.loadImage("/menu/menu_top_" + (i + 1) + ".png");
		}
	}
	
	public final void paintBackground() {
		Graphics2.drawImage(MenuImages.menuTop, 0, 0, 20);
		// icons is null once onOk has released them, and the icon is skipped then.
		if (this.icons != null) {
			Graphics2.drawImage(this.icons[this.modeIndex], Game.screenWidth / 2, 0, 17);
		}
		// The title is rewrapped on every background paint to nine tenths of the width, 216 pixels
		// on a 240-pixel screen.
		this.lines = TextPopup.wrap(Game.texts.get(OptionsScreen.languageIndex, ModeSelect.modeNames[this.modeIndex]), "", 9 * Game.screenWidth / 10);
		final int textX = Game.screenWidth / 2;
		final int textY = Game.screenHeight / 5 + MenuImages.arrowLeft.getHeight() / 2 - Game.font.getLineHeight();
		final int anchor = 3;
		final int style = 0;
		TextPopup.draw(this.lines, textX, textY, anchor, style);
		TextPopup.draw(this.bestScore, Game.screenWidth / 2, Game.screenHeight / 5 + MenuImages.arrowLeft.getHeight() / 2 + Game.font.getLineHeight() / 2, 3, 0);
	}
	
	public final boolean onCancel() {
		Screen.setCurrent(new MainMenu());
		return true;
	}
	
	public final boolean previousMode() {
		--this.modeIndex;
		// Stepping back from mode 0 wraps to the last mode, index 3.
		if (this.modeIndex < 0) {
			this.modeIndex = ModeSelect.modeNames.length - 1;
		}
		this.bestScore = Game.texts.get(OptionsScreen.languageIndex, "TID_SCORE_BEST");
		this.bestScore = this.bestScore + Game.font.format(" " + Score.profileData[this.modeIndex]);
		this.lines = TextPopup.wrap(Game.texts.get(OptionsScreen.languageIndex, ModeSelect.modeNames[this.modeIndex]), "", 9 * Game.screenWidth / 10);
		this.addText(Game.texts.get(OptionsScreen.languageIndex, ModeSelect.modeNames[this.modeIndex] + "_DESC"));
		this.refresh();
		return true;
	}
	
	public final boolean nextMode() {
		// Modulo wraps forward: from 3, (3 + 1) % 4 gives 0.
		this.modeIndex = (this.modeIndex + 1) % ModeSelect.modeNames.length;
		this.bestScore = Game.texts.get(OptionsScreen.languageIndex, "TID_SCORE_BEST");
		this.bestScore = this.bestScore + Game.font.format(" " + Score.profileData[this.modeIndex]);
		this.lines = TextPopup.wrap(Game.texts.get(OptionsScreen.languageIndex, ModeSelect.modeNames[this.modeIndex]), "", 9 * Game.screenWidth / 10);
		this.addText(Game.texts.get(OptionsScreen.languageIndex, ModeSelect.modeNames[this.modeIndex] + "_DESC"));
		this.refresh();
		return true;
	}
	
	public final boolean onOk() {
		GameConfig.active = true;
		GameConfig.mode = this.modeIndex;
		Screen.setCurrent(new LoadingScreen());
		this.finished = true;
		for (int i = 0; i < this.icons.length; ++i) {
			ImageLoader.release(this.icons[i]);
		}
		// Nulling icons keeps paintBackground from drawing the released images.
		this.icons = null;
		return true;
	}
	
	public final boolean handleKey(final int keyCode, final boolean navigatingOnly) {
		// The dialog's own buttons get first pick; only unhandled, non-navigation codes reach the
		// arrow ids.
		if (super.handleKey(keyCode, navigatingOnly)) {
			return true;
		}
		if (!navigatingOnly) {
			this.clearHover();
			// 200 and 201 are the ids of the left and right arrow buttons
			if (keyCode == 200) {
				this.previousMode();
				return true;
			}
			if (keyCode == 201) {
				this.nextMode();
				return true;
			}
		}
		return false;
	}
	
	static {
		ModeSelect.modeNames = new String[] { "TID_MODE_BASIC", "TID_MODE_CLASSIC", "TID_MODE_MEMORY", "TID_MODE_BOMB" };
	}
}
