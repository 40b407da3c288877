package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.Music;
import dormerix.core.TextPopup;
import dormerix.board.GameConfig;
import dormerix.board.Score;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

/**
 * Splash screen. Shows the splash image for about 4 seconds, starts the music or the trial
 * notice, then opens the tutorial on first run or the main menu afterwards.
 */
public final class SplashScreen extends Screen {
	
	private Image logo = null;
	
	private float elapsed = 0.0F;
	
	/**
	 * Counts painted frames. Initialisation runs on the second one.
	 */
	private int frameCount = 0;

	/** Loads the splash image. */
	public SplashScreen() {
		this.logo = ImageLoader.loadImage("/menu/splash.png");
		this.elapsed = 0.0F;
	}

	/** Intentionally empty. */
	public final void paintBackground() {
	}

	/** Draws the splash image, the loading text and the optional trial text; initializes on the second frame. */
	public final void paint() {
		if(this.logo != null) {
			Graphics2.drawImage(this.logo, Game.screenWidth/2, Game.screenHeight/2, 3);
		}

		int fontHeight = Game.font.getLineHeight();
		TextPopup.draw(Game.texts.get(OptionsScreen.languageIndex, "TID_LOADING"), this.areaWidth >> 1, Game.screenHeight - 3*fontHeight/2, 17, 0);

		if(Game.trialMode) {
			TextPopup.draw(Game.texts.get(OptionsScreen.languageIndex, "ID_FREE_TRIAL"), this.areaWidth >> 1, 5*fontHeight, 17, 0);
		}

		++this.frameCount;
		// Running initSplash on the second paint lets the first frame show the splash image before
		// that work starts.
		if(this.frameCount == 2) {
			Game.initSplash();
			GameConfig.active = false;
		}

	}

	/**
	 * After more than 4 seconds and two frames clears the current screen, shows the trial notice
	 * or starts the theme music, releases the splash image and opens the main menu or tutorial.
	 */
	public final void update(float deltaSeconds) {
		this.elapsed += deltaSeconds;
		// Needs both conditions, so initSplash has run even when more than 4 seconds pass in under
		// three frames.
		if(this.elapsed > 4.0F && this.frameCount > 2) {
			Screen.setCurrent(null);
			// When the game core is not visible, the trial notice is shown instead of music.
			if(!Application.gameCore.visible) {
				Game.platform.showTrial();
			} else if(OptionsScreen.soundOn) {
				if(Game.inMenus()) {
					Music.play("/mainmenu.mid");
				} else {
					Music.play("/galaxy_3.mid");
				}
			}

			// The splash image is released once, before the next screen opens.
			if(this.logo != null) {
				ImageLoader.release(this.logo);
				this.logo = null;
			}

			ImageLoader.clearCache();
			// The tutorial opens only until Score.tutorialSeen has been set.
			if(Score.tutorialSeen) {
				Game.openMainMenu();
			} else {
				Screen.setCurrent(new TutorialScreen());
			}

		}
	}
}
