package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.gfx.Graphics2;
import dormerix.gfx.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

import java.util.Vector;

/**
 * Loading screen with a progress bar; opens the game screen once the progress reaches 11.
 */
public final class LoadingScreen extends FrameScreen {

	/** Background strip color (opaque black). */
	private int backgroundColor = -16777216;

	/** Height of the progress strip. */
	private int barHeight = 30;

	/** Filled progress color. */
	private int barColor = -418221;

	/** Height of the inner filled progress rectangle. */
	private int fillHeight = 22;

	/** Number of drawn frames; reaching 11 opens {@link GameScreen}. */
	private int progress = 0;

	private int reserved = 0;

	/** Message lines drawn when the screen is taller than wide. */
	private Vector messageLines = new Vector();

	/** Hides the frame and title, initializes the platform and clears the image cache. */
	public LoadingScreen() {
		this.showFrame = false;
		this.showTitle = false;
		// Platform setup and the state value 3 happen once, when the loading screen is built.
		Game.platform.init();
		Game.state = 3;
		ImageLoader.clearCache();
	}

	/** No layout is needed. */
	public final void layout() {
	}

	/** Draws the inherited background. */
	public final void paintBackground() {
		super.paintBackground();
	}

	/**
	 * Draws the progress strip, the localized loading label and, on portrait screens, the
	 * message lines; each call advances the progress by one.
	 */
	public final void paint() {
		int lineHeight = Game.font.getLineHeight();
		int width = Game.screenWidth;
		// The strip sits half an OK-button height plus its own height above the bottom edge.
		int progressY = Game.screenHeight - MenuImages.okButton.getHeight()/2 - barHeight;
		Graphics2.setColor(backgroundColor);
		Graphics2.fillRect(0, progressY, width, barHeight);
		Graphics2.setColor(barColor);
		// The fill is centred vertically in the strip: (30 - 22) / 2 = 4 pixels above and below.
		int fillY = progressY + (barHeight - fillHeight)/2;
		// The fill width grows by a tenth of the screen per painted frame. For example, width 240
		// at progress 5 gives 120.
		Graphics2.fillRect(0, fillY, progress*width/10, fillHeight);
		String loadingText = Game.texts.get(OptionsScreen.languageIndex, "TID_LOADING");
		TextPopup.draw(loadingText, width/2, fillY + fillHeight, 33, 0);
		// Message lines appear only on portrait screens, centred vertically. Screens narrower than
		// 176 pixels shift them up one line.
		if(width < Game.screenHeight) {
			int messageCount = messageLines.size();
			int messageY = (Game.screenHeight/2) - messageCount*lineHeight/2;
			if(width < 176) {
				messageY -= lineHeight;
			}

			for(int lineIndex = 0; lineIndex < messageCount; lineIndex++) {
				TextPopup.draw((String)messageLines.elementAt(lineIndex), width/2, messageY, 17, 0);
				messageY += lineHeight;
			}
		}

		// Progress counts painted frames, not elapsed time, so loading length follows the paint
		// rate.
		progress++;
	}

	/** Opens {@link GameScreen} when the progress is exactly 11. */
	public final void update(float deltaSeconds) {
		// The game screen opens on the update after the eleventh paint.
		if(progress == 11) {
			setCurrent(new GameScreen());
			finished = true;
			Game.state = 4;
		}
	}

	/**
	 * On portrait screens opens {@link GameScreen} once the progress has passed 11.
	 *
	 * @return whether the game screen was opened
	 */
	public final boolean onConfirm() {
		// In landscape, confirm never skips ahead.
		if(Game.screenWidth >= Game.screenHeight) {
			return false;
		}
		if(progress > 11) {
			setCurrent(new GameScreen());
			finished = true;
			Game.state = 4;
			return true;
		}
		return false;
	}
}
