/*
 * Asks the player whether to enable sound, showing an icon with a localised prompt. Either answer
 * sets the music state, the volume and the shared soundOn flag, then replaces the current screen
 * with a new splash screen. onConfirm takes the same path as onOk.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextPopup;
import dormerix.ui.Screen;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundManager;

public final class SoundToggle extends TextPanel {
	
	private Image icon;
	
	public SoundToggle(String title, String body, int lineCount, String framePrefix, int frameCount, long animDuration) {
		super(title, body, lineCount, framePrefix, 1);
		this.icon = null;
		// Sound counts as off until the player answers.
		OptionsScreen.soundOn = false;
		this.icon = ImageLoader.loadImage("/menu/sound_ico_1.png");
	}
	
	public final boolean onOk() {
		Game.soundManager.enableMusic();
		// A muted volume is restored to the music volume, and a nonzero volume is kept.
		if (SoundManager.currentVolume == 0) {
			SoundManager.currentVolume = SoundManager.musicVolume;
		}
		OptionsScreen.soundOn = true;
		showSplash();
		return true;
	}
	
	public final boolean onCancel() {
		Game.soundManager.disableMusic();
		if (SoundManager.currentVolume != 0) {
			SoundManager.currentVolume = 0;
		}
		OptionsScreen.soundOn = false;
		showSplash();
		return true;
	}
	
	public final boolean toggleSound() {
		return select();
	}
	
	public final boolean onConfirm() {
		return onOk();
	}
	
	private static void showSplash() {
		Screen.setCurrent(new SplashScreen2());
	}
	
	public final void paint() {
		Graphics2.drawImage(MenuImages.menuTopBar, 0, Game.screenHeight, 36);
		if (this.icon != null) {
			Graphics2.drawImage(this.icon, Game.screenWidth / 2, Game.screenHeight / 2, 3);
		}
		String text = Game.texts.get(OptionsScreen.languageIndex, "TID_ENABLESOUND");
		int textX = Game.screenWidth / 2;
		// The text is placed below the icon with a 5-pixel gap. With a height of 320 and a
		// 40-pixel icon, textY is 160 + 40 + 5 = 205.
		int textY = Game.screenHeight / 2 + this.icon.getHeight() + 5;
		TextPopup.draw(text, textX, textY, 3, 0);
	}
}
