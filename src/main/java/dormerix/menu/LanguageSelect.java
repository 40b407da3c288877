/*
 * Language picker with eight entries, where an entry's position is the index passed to the text
 * loader. Picking an entry, by OK or by a direct selection code, loads that language's texts,
 * stores the index in OptionsScreen.languageIndex and refreshes the shared texts. The constructor
 * applies index 0 up front.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextLoader;
import dormerix.gfx.Graphics2;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;

public final class LanguageSelect extends MenuScreen {
	
	public final void layout() {
		this.menuHeight = 180;
		this.areaX = 0;
		// The menu sits 35 pixels above the bottom edge before the 10-pixel nudge below; on a
		// 320-pixel screen, areaY is 320 - 35 - 180 + 10 = 115.
		this.areaY = Game.screenHeight - 35 - this.menuHeight;
		this.areaWidth = Game.screenWidth;
		this.areaHeight = this.menuHeight;
		this.areaY += 10;
	}
	
	public LanguageSelect() {
		super();
		this.showHeader = true;
		
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_ENG"));
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_GER"));
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_SPA"));
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_ITA"));
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_FRA"));
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_POR"));
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_BRA"));
		this.addItem(Game.texts.get(OptionsScreen.languageIndex, "TID_LANG_TUR"));
		this.setButtonImages(MenuImages.okButton, MenuImages.okButtonSelected, null, null);
		this.onItemSelected(0);
	}
	
	public final void paintBackground() {
		Graphics2.setColor(0);
		Graphics2.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		if (MenuImages.menuTopBar != null) {
			// The top bar image is tiled at its own width across the whole screen, drawn at the
			// bottom edge y.
			for (int x = 0; x < Game.screenWidth; x += MenuImages.menuTopBar.getWidth()) {
				Graphics2.drawImage(MenuImages.menuTopBar, x, Game.screenHeight, 36);
			}
		}
	}
	
	public final void onItemSelected(int languageIndex) {
		// language 0 uses the texts already loaded
		if (languageIndex != 0) {
			Game.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
		}
		OptionsScreen.languageIndex = languageIndex;
		Game.reloadTexts();
	}
	
	public final boolean handleKey(int keyCode, boolean navigatingOnly) {
		// Codes from 1000 up pick a language directly by offset, so 1002 applies index 2.
		if (keyCode >= 1000) {
			this.onItemSelected(keyCode - 1000);
			return true;
		}
		return super.handleKey(keyCode, navigatingOnly);
	}
	
	public final boolean onCancel() {
		// Cancel returns false and changes nothing; no cancel button image is set for this screen.
		return false;
	}
	
	public final boolean onOk() {
		this.onItemSelected(this.selectedIndex);
		return true;
	}
	
}
