package dormerix.menu;

import dormerix.core.Game;
import dormerix.board.GameConfig;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

/**
 * In-game pause menu with resume, settings, restart and main menu options.
 */
public final class PauseMenuScreen extends MenuScreen {

	/** Value of {@code GameConfig.frozen} before this menu opened; restored on Resume. */
	private boolean wasFrozen;

	/** Places the menu area in the lower part of the screen, 35 pixels above the bottom. */
	public final void layout() {
		// For example, height 320 gives a top of 320 - 35 - 180 = 105. Screens shorter than 215
		// pixels give a negative top.
		this.menuHeight = 180;
		int top = Game.screenHeight - 35 - this.menuHeight;
		this.areaX = 0;
		this.areaY = top;
		this.areaWidth = Game.screenWidth;
		this.areaHeight = this.menuHeight;
	}

	/** Builds the localized pause-menu options and sets the frozen flag while the menu is open. */
	public PauseMenuScreen() {
		showTitle = false;
		// The earlier frozen value is saved before forcing it on, so Resume can restore it.
		this.wasFrozen = GameConfig.frozen;
		GameConfig.frozen = true;
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_RESUME"));
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_SETTINGS"));
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_RESTART"));
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_MAINMENU"));
		setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, null, null);
	}

	/** Resets the highlight to the Resume option. */
	public final void resetSelection() {
		super.resetSelection();
		// After the base reset, Resume is always the highlighted option.
		this.selectedIndex = 0;
	}

	/**
	 * Handles the resume, settings, restart and main-menu options.
	 *
	 * @param index option index
	 */
	public final void onItemSelected(int index) {
		switch(index) {
		case 0:
			// If the menu was opened without a game behind it, a fresh GameScreen becomes the
			// return target.
			if(this.getPrevious() == null) {
				this.setPrevious(new GameScreen());
			}

			setCurrent(null);
			finished = true;
			// Frozen is cleared only if it was not already set before the menu opened.
			if(!this.wasFrozen) {
				GameConfig.frozen = false;
			}

			return;
		case 1:
			setCurrent(new OptionsScreen());
			// Options, Restart and Main Menu all link back to this menu as their previous screen.
			Screen.current().setPrevious(this);
			finished = true;
			return;
		case 2:
			setCurrent(new ExitConfirm());
			Screen.current().setPrevious(this);
			finished = true;
			return;
		case 3:
			setCurrent(new QuitConfirmScreen());
			Screen.current().setPrevious(this);
			finished = true;
		default:
		}
	}

	/**
	 * On press, selects the option whose id is the given value minus 1000; releases are passed
	 * to the base class.
	 */
	public final boolean handleKey(int baseKeyCode, boolean released) {
		if(released) {
			return super.handleKey(baseKeyCode, released);
		} else {
			// Press ids are 1000 plus the option index; for example, 1002 selects Restart. Ids
			// outside 1000 to 1003 match no option.
			this.onItemSelected(baseKeyCode - 1000);
			return true;
		}
	}

	/**
	 * Executes the selected pause-menu action.
	 *
	 * @return always {@code true}
	 */
	public final boolean onConfirm() {
		this.onItemSelected(this.selectedIndex);
		return true;
	}
}
