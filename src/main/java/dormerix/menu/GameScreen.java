package dormerix.menu;

import dormerix.core.Event;
import dormerix.core.Game;
import dormerix.core.KeyEvent;
import dormerix.core.TextPopup;
import dormerix.board.GameConfig;
import dormerix.board.HexBoard;
import dormerix.board.Score;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.ui.Button;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Canvas;

/**
 * In-game screen that owns the board and its scroll, rescue, hammer and undo controls.
 */
public final class GameScreen extends Screen {

	/** Centered horizontal text column in the top bar (score and total). */
	private int textX;

	/** First text baseline in the top info bar. */
	private int textY;

	/** Horizontal spacing between the bottom buttons. */
	private int buttonGap;

	/** Horizontal centre for each bonus slot caption. */
	private int[] buttonCenters;

	/** Baseline for the bonus captions above the bottom controls. */
	private int infoY;

	/** Countdown before the result screen opens once the game is over. */
	private float pauseTimer;

	/** Playable board; size 7 when the mode is 3, otherwise 5. */
	private HexBoard board;

	/** Rescue button. Enabled when the score reaches the first slot cost. */
	private Button rescueButton;

	/** Undo button. Enabled when the score reaches the third slot cost and the last score was not undone. */
	private Button undoButton;

	/** Hammer button. Enabled when the score reaches the second slot cost. */
	private MenuItem hammerButton;

	/** Creates the game, initializes score/timer/board state, and adds the pause and bonus controls. */
	public GameScreen() {
		transitionEnabled = false;
		pauseTimer = 0.0F;
		textX = (int)(0.5F*Game.screenWidth);
		textY = Game.font.getLineHeight();
		setButtonImages(null, null, MenuImages.pauseButton, MenuImages.pauseButton);
		// Mode 3 gets a board of size 7; every other mode gets size 5.
		board = new HexBoard(GameConfig.mode == 3 ? 7 : 5);
		// Score and flags are reset here. Clearing gameOver keeps update from starting the result
		// countdown at once.
		Score.reset();
		GameConfig.gameOver = false;
		GameConfig.frozen = false;
		GameConfig.active = true;
		// Starts at 0 so the right scroll arrow sits on the top edge. The variable is later reused
		// as the hammer button's x.
		int bonusY = 0;

		// Scroll arrows are only added when the mode is not 0.
		if(GameConfig.mode != 0) {
			Image arrowImage1 = ImageLoader.loadImage("/menu/arrow_left_01.png");
			Image arrowImage2 = ImageLoader.loadImage("/menu/arrow_left_02.png");
			Button scrollLeftButton;
			(scrollLeftButton = new Button(0, 0, arrowImage1, arrowImage2, arrowImage1, 61)).setListener(this);
			addButton(scrollLeftButton);
			arrowImage1 = ImageLoader.loadImage("/menu/arrow_right_01.png");
			arrowImage2 = ImageLoader.loadImage("/menu/arrow_right_02.png");
			// The right arrow is flush with the right edge of the screen.
			int arrowX = Game.screenWidth - arrowImage1.getWidth();
			Button scrollRightButton;
			(scrollRightButton = new Button(arrowX, bonusY, arrowImage1, arrowImage2, arrowImage1, 62)).setListener(this);
			addButton(scrollRightButton);
		}

		// The gap is computed from four rescue-image widths across the screen.
		buttonCenters = new int[Score.slots.length];
		Image rescueImage1 = ImageLoader.loadImage("/menu/rescue_01.png");
		Image rescueImage2 = ImageLoader.loadImage("/menu/rescue_02.png");
		Image rescueImage3 = ImageLoader.loadImage("/menu/rescue_03.png");
		// All bottom buttons share this y, taken from the rescue image's height.
		int buttonY = Game.screenHeight - rescueImage1.getHeight();
		rescueButton = new Button(0, buttonY, rescueImage1, rescueImage2, rescueImage3, 63);
		rescueButton.setListener(this);
		addButton(rescueButton);
		buttonCenters[0] = 0 + rescueImage1.getWidth()/2;
		// Four equal widths plus three gaps span the screen. For example, width 240 with 48-pixel
		// images gives (240 - 192) / 3 = 16.
		buttonGap = (Game.screenWidth - 4*rescueImage1.getWidth())/3;
		Image hammerImage1 = ImageLoader.loadImage("/menu/hammer_01.png");
		Image hammerImage2 = ImageLoader.loadImage("/menu/hammer_02.png");
		Image hammerImage3 = ImageLoader.loadImage("/menu/hammer_03.png");
		// With the example above, the hammer x is 48 + 16 = 64.
		bonusY = 0 + (hammerImage1.getWidth() + buttonGap);
		hammerButton = new MenuItem(bonusY, buttonY, hammerImage1, hammerImage2, hammerImage3, 64);
		hammerButton.setListener(this);
		addButton(hammerButton);
		buttonCenters[1] = bonusY + hammerImage1.getWidth()/2;
		Image undoImage1 = ImageLoader.loadImage("/menu/undo_01.png");
		Image undoImage2 = ImageLoader.loadImage("/menu/undo_02.png");
		Image undoImage3 = ImageLoader.loadImage("/menu/undo_03.png");
		// With the example above, the undo x is 64 + 48 + 16 = 128.
		int undoX = bonusY + (undoImage1.getWidth() + buttonGap);
		undoButton = new Button(undoX, buttonY, undoImage1, undoImage2, undoImage3, 65);
		undoButton.setListener(this);
		addButton(undoButton);
		buttonCenters[2] = undoX + undoImage1.getWidth()/2;
		// Captions sit half a line above the buttons on screens taller than 220 pixels, and a
		// quarter line above on shorter ones.
		if(Game.screenHeight > 220) {
			infoY = buttonY - Game.font.getLineHeight()/2;
		} else {
			infoY = buttonY - Game.font.getLineHeight()/4;
		}

		Game.initGameState();
	}

	/** Clears the background and tiles the top bar image. */
	public final void paintBackground() {
		Graphics2.fillRect(11589863, 0, 0, Game.screenWidth, Game.screenHeight);
		if(MenuImages.menuTop != null && MenuImages.menuTopBar != null) {
			int x;
			for(x = 0; x < Game.screenWidth; x += MenuImages.menuTop.getWidth()) {
				Graphics2.drawImage(MenuImages.menuTop, x, 0, 20);
			}
		}
	}

	/** Renders the board, the score and total, and the bonus slot costs. */
	public final void paint() {
		// A render error is appended to GameConfig.label, and the score texts are still drawn.
		try {
			this.board.refresh();
		} catch(Exception renderError) {
			renderError.printStackTrace();
			GameConfig.label = new StringBuffer().append(GameConfig.label).append("Render()").append(renderError.getMessage()).toString();
		}

		TextPopup.draw(Game.font.format((new StringBuffer()).append(Score.displayScore).toString()), this.textX, this.textY, 3, 0);
		// The total is drawn one font spacing below the score, and only when it is positive.
		if(Score.total > 0) {
			TextPopup.draw(Game.font.format((new StringBuffer()).append(Score.total).toString()), this.textX, this.textY + (int)Game.font.getSpacing(), 3, 0);
		}

		for(int i = 0; i < Score.slots.length; i++) {
			TextPopup.draw(Game.font.format((new StringBuffer()).append(Score.slots[i]).toString()), this.buttonCenters[i], this.infoY, 3, 0);
		}
	}

	/** Opens the pause menu with this screen as its previous screen and closes this one. */
	public final void hide() {
		// The pause menu must already be current before Screen.current() is linked back here;
		// Resume returns through that link.
		setCurrent(new PauseMenuScreen());
		Screen.current().setPrevious(this);
		finished = true;
	}

	/** Back-key alias for {@link #pauseGame()}. */
	public final boolean onBack() {
		this.hide();
		return true;
	}

	/** Clears the frozen flag while the game is active. */
	public final boolean clearTouchFlag() {
		// Frozen is cleared only while a game is active.
		if(GameConfig.active && GameConfig.frozen) {
			GameConfig.frozen = false;
		}
		return true;
	}

	/**
	 * Dispatches key presses to the soft-key handlers or the game key handler; on release
	 * only the soft keys are handled.
	 *
	 * @param keyEvent key event
	 * @return whether the event was handled
	 */
	public final boolean onKeyEvent(Event keyEvent) {
		// A press clears pending input. The left soft key confirms, the right opens the pause
		// menu, and any other key goes to onGameButton.
		if(!keyEvent.released) {
			clearPending();
			if(keyEvent.keyCode == Game.leftSoftKey) {
				return this.onConfirm();
			} else if(keyEvent.keyCode == Game.rightSoftKey) {
				return this.onBack();
			} else {
				int keyCode = keyEvent.keyCode;
				return this.onGameButton(keyCode);
			}
		} else if(keyEvent.keyCode == Game.leftSoftKey) {
			return this.onLeftReleased();
		} else if(keyEvent.keyCode == Game.rightSoftKey) {
			return this.onRightReleased();
		} else {
			return false;
		}
	}

	/** Scales the incoming touch coordinates back to the board space used by the board. */
	public final boolean onPointerEvent(KeyEvent parameter) {
		super.onPointerEvent(parameter);
		// Dividing by the scale maps screen pixels to board space. For example, scale 2.0 turns
		// (300, 200) into (150, 100); the int cast truncates.
		float gameX = (float)parameter.x / GameConfig.scale;
		float gameY = (float)parameter.y / GameConfig.scale;

		try {
			this.board.onTouch((int)gameX, (int)gameY, parameter.action);
			return true;
		} catch(Exception touchError) {
			// Touch errors are logged into the label but still reported as handled.
			touchError.printStackTrace();
			GameConfig.label = new StringBuffer().append(GameConfig.label).append("onTouchAction()").append(touchError.getMessage()).toString();
			return true;
		}
	}

	/** Handles the numeric, star and hash keys during play. */
	public final boolean onGameButton(int keyCode) {
		try {
			// Move and commit keys do not return early. They fall through to the final check, and
			// the method reports false.
			if(keyCode == Canvas.KEY_NUM4) {
				this.board.moveLeft();
			}
			if(keyCode == Canvas.KEY_NUM6) {
				this.board.moveRight();
			}
			if(keyCode == Canvas.KEY_NUM2) {
				this.board.moveUp();
			}
			if(keyCode == Canvas.KEY_NUM8) {
				this.board.moveDown();
			}
			if(keyCode == Canvas.KEY_NUM5) {
				this.board.commit();
			}
			if(keyCode == Canvas.KEY_NUM1) {
				// Keypad rotation also recenters the board; the on-screen arrows (ids 61 and 62)
				// do not.
				board.rotateBack();
				board.recenter();
				return true;
			}
			if(keyCode == Canvas.KEY_NUM3) {
				board.rotateForward();
				board.recenter();
				return true;
			}
			// Rescue needs the first slot cost and is refused while the hammer is active.
			if(keyCode == Canvas.KEY_STAR && Score.score >= Score.slots[0] && !this.board.hammerActive) {
				this.board.findMerges();
				return true;
			}
			// The hammer can be toggled while active, so the same key switches it off. The button
			// highlight follows the board state.
			if(keyCode == Canvas.KEY_NUM0 && Score.score >= Score.slots[1]) {
				this.board.toggleHammer();
				this.hammerButton.setSelected(this.board.hammerActive);
				return true;
			}
			// Undo needs the third slot cost, no active hammer, and Score.undone clear.
			if(keyCode == Canvas.KEY_POUND && Score.score >= Score.slots[2] && !this.board.hammerActive && !Score.undone) {
				Score.undoScore();
				this.board.undo();
				return true;
			} else {
				return false;
			}
		} catch(Exception buttonError) {
			buttonError.printStackTrace();
			GameConfig.label = new StringBuffer().append(GameConfig.label).append("Buttons: ").append(buttonError.getMessage()).toString();
			return false;
		}
	}

	/** Executes the scroll and bonus buttons on press: scroll, rescue, undo or hammer. */
	public final boolean handleKey(int keyCode, boolean released) {
		// The base class gets the first chance. Only unhandled presses reach the bonus ids.
		if(super.handleKey(keyCode, released)) {
			return true;
		} else if(!released) {
			clearPending();

			try {
				if(keyCode == 61) {
					board.rotateBack();
					return true;
				}

				if(keyCode == 62) {
					board.rotateForward();
					return true;
				}

				// Unlike onGameButton, no score check is made here; update enables these buttons
				// by score.
				if(keyCode == 63 && !this.board.hammerActive) {
					this.board.findMerges();
					return true;
				}

				if(keyCode == 65 && !this.board.hammerActive) {
					Score.undoScore();
					this.board.undo();
					return true;
				}

				if(keyCode == 64) {
					this.board.toggleHammer();
					this.hammerButton.setSelected(this.board.hammerActive);
					return true;
				}

				return false;
			} catch(Exception touchError) {
				touchError.printStackTrace();
				GameConfig.label = new StringBuffer().append(GameConfig.label).append("Touch: ").append(touchError.getMessage()).toString();
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Updates the buttons, advances the board, and opens the result screen one second
	 * after the game is over.
	 *
	 * @param deltaSeconds elapsed time in seconds
	 */
	public final void update(float deltaSeconds) {
		super.update(deltaSeconds);
		// Button availability is recomputed from the score every frame.
		this.rescueButton.setEnabled(Score.score >= Score.slots[0]);
		this.undoButton.setEnabled(Score.score >= Score.slots[2] && !Score.undone);
		this.hammerButton.setEnabled(Score.score >= Score.slots[1]);
		// Once the board reports a smash, the hammer highlight is dropped and the flag is
		// consumed.
		if(this.board.smashed) {
			this.hammerButton.setSelected(false);
			this.board.smashed = false;
		}

		try {
			this.board.update(deltaSeconds);
		} catch(Exception updateError) {
			updateError.printStackTrace();
			GameConfig.label = new StringBuffer().append(GameConfig.label).append("Update()").append(updateError.getMessage()).toString();
		}

		// A timer of exactly 0 means no countdown is running, so the one-second countdown is armed
		// only once.
		if(GameConfig.gameOver && this.pauseTimer == 0.0F) {
			this.pauseTimer = 1.0F;
		}

		if(this.pauseTimer > 0.0F) {
			this.pauseTimer -= deltaSeconds;
			// With 60 ms frames, the result screen opens on the 17th frame after game over.
			if(this.pauseTimer <= 0.0F) {
				ResultScreen resultScreen = new ResultScreen();
				setCurrent(resultScreen);
				finished = true;
			}
		}

	}
}
