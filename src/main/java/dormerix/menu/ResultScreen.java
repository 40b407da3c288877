/*
 * End-of-round screen. Construction freezes and deactivates the game, stores a beaten best score
 * for the current mode, and builds the mode title, score and best lines that paint draws. The home
 * images go on the OK button and the retry images on cancel. OK resets, restarts and persists the
 * round; cancel reactivates play through a new LoadingScreen.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.ui.Screen;
import dormerix.board.GameConfig;
import dormerix.board.Score;
import dormerix.gfx.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

public final class ResultScreen extends FrameScreen {
	
	private static String[] modeNames;
	private String modeTitle;
	private String scoreLine;
	private String bestLine;
	
	public ResultScreen() {
		super();
		this.initLayout();
		this.showHeader = false;
		GameConfig.frozen = true;
		GameConfig.active = false;
		this.setButtonImages(ImageLoader.loadImage("/menu/home_01.png"), ImageLoader.loadImage("/menu/home_02.png"), ImageLoader.loadImage("/menu/retry_01.png"), ImageLoader.loadImage("/menu/retry_02.png"));
		this.modeTitle = Game.texts.get(OptionsScreen.languageIndex, ResultScreen.modeNames[GameConfig.mode]);
		// a beaten record is stored right away
		if (Score.displayScore > Score.profileData[GameConfig.mode]) {
			// With a best of 500 and a score of 620, 620 is stored and the line shows only
			// TID_SCORE_NEW, without the number; a tie at 500 takes the else branch.
			Score.profileData[GameConfig.mode] = Score.displayScore;
			this.scoreLine = Game.texts.get(OptionsScreen.languageIndex, "TID_SCORE_NEW");
		} else {
			this.scoreLine = Game.texts.get(OptionsScreen.languageIndex, "TID_SCORE");
			this.scoreLine = this.scoreLine + Game.font.format(" " + Score.displayScore);
		}
		// This line is built after the record check, so it already shows a new record.
		this.bestLine = Game.texts.get(OptionsScreen.languageIndex, "TID_SCORE_BEST");
		this.bestLine = this.bestLine + Game.font.format(" " + Score.profileData[GameConfig.mode]);
	}
	
	public final void update(final float delta) {
		super.update(delta);
	}
	
	public final void paintBackground() {
		super.paintBackground();
	}
	
	public final void paint() {
		TextPopup.draw(this.modeTitle, Game.screenWidth / 2, Game.screenHeight / 4 + MenuImages.arrowLeft.getHeight() / 2 + Game.font.getLineHeight() / 2, 3, 0);
		// The score and best lines sit one line height above and below the vertical centre.
		TextPopup.draw(this.scoreLine, Game.screenWidth / 2, Game.screenHeight / 2 - Game.font.getLineHeight(), 3, 0);
		TextPopup.draw(this.bestLine, Game.screenWidth / 2, Game.screenHeight / 2 + Game.font.getLineHeight(), 3, 0);
	}
	
	public final boolean onOk() {
		Game.resetRound();
		GameConfig.frozen = false;
		GameConfig.active = false;
		Game.startRound();
		Game.persist();
		this.finished = true;
		return true;
	}
	
	public final boolean onCancel() {
		Screen.setCurrent(new LoadingScreen());
		GameConfig.active = true;
		this.finished = true;
		return true;
	}
	
	public final boolean onConfirm() {
		return this.onOk();
	}
	
	static {
		ResultScreen.modeNames = new String[] { "TID_MODE_BASIC", "TID_MODE_CLASSIC", "TID_MODE_MEMORY", "TID_MODE_BOMB" };
	}
}
