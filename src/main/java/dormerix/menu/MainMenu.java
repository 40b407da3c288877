/*
 * Main menu with four entries whose positions 0 to 3 match the index fields. Building it first
 * unloads the joker, tile and hammer images. Play, settings and help make a new screen current,
 * record this menu as its previous screen and finish; exit only makes an ExitConfirmScreen
 * current.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;
import dormerix.board.Hammer;
import dormerix.board.Joker;
import dormerix.board.Tile;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

public final class MainMenu extends MenuScreen {
	
	/**
	 * These positions follow the addItem order in the constructor, so reordering the items means
	 * changing them too.
	 */
	private int playItem = 0;
	private int settingsItem = 1;
	private int helpItem = 2;
	private int exitItem = 3;
	
	public MainMenu() {
		super();
		Joker.unloadImages();
		Tile.releaseImages();
		Hammer.unloadImage();
		showHeader = true;
		
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_PLAY"));
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_SETTINGS"));
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_HELP_HEADER"));
		addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_EXIT"));
		setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, null, null);
	}
	
	public final void paint() {
		// Each paint re-activates the first item, but only when the menu has items.
		if (items.size() > 0) {
			MenuItem first = (MenuItem) items.elementAt(0);
			first.activate();
		}
	}
	
	public final void resetSelection() {
		super.resetSelection();
		selectedIndex = 0;
	}
	
	public final void onItemSelected(int index) {
		if (index == playItem) {
			Screen.setCurrent(new ModeSelect());
			// setCurrent must run first, because current() then returns the screen just created.
			Screen.current().setPrevious(this);
			finished = true;
		}
		if (index == settingsItem) {
			Screen.setCurrent(new OptionsScreen());
			Screen.current().setPrevious(this);
			finished = true;
		}
		if (index == helpItem) {
			Screen.setCurrent(new HelpScreen());
			Screen.current().setPrevious(this);
			finished = true;
		}
		if (index == exitItem) {
			Screen.setCurrent(new ExitConfirmScreen());
		}
	}
	
	public final boolean handleKey(int keyCode, boolean navigatingOnly) {
		// Navigation-only input skips the direct selection codes entirely.
		if (navigatingOnly) {
			return super.handleKey(keyCode, navigatingOnly);
		}
		// codes from 1000 up select the menu item with that offset
		if (keyCode >= 1000) {
			onItemSelected(keyCode - 1000);
			return true;
		}
		return super.handleKey(keyCode, navigatingOnly);
	}
	
	public final boolean onOk() {
		onItemSelected(selectedIndex);
		return true;
	}
	
}
