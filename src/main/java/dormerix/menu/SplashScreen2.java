/*
 * Shows a centred logo until a key press, a pointer event with action 1, or more than two seconds
 * of update time. Each exit marks the screen finished, releases the logo, clears the current
 * screen and starts the app.
 */
package dormerix.menu;

import dormerix.core.Event;
import dormerix.core.Game;
import dormerix.core.KeyEvent;
import dormerix.ui.Screen;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
import dormerix.gfx.ImageLoader;

public final class SplashScreen2 extends Screen {
	
	private Image logo;
	private float elapsed;
	
	public SplashScreen2() {
		super();
		this.elapsed = 0.0f;
		this.logo = ImageLoader.loadImage("/menu/logo_baltoro.png");
		this.elapsed = 0.0f;
	}
	
	public final void paintBackground() {
	}
	
	public final void paint() {
		Graphics2.setColor(-1);
		Graphics2.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		if (this.logo != null) {
			Graphics2.drawImage(this.logo, Game.screenWidth / 2, Game.screenHeight / 2, 3);
		}
	}
	
	public final boolean onKeyEvent(Event event) {
		// An event that is already consumed counts as handled and leaves the splash open.
		if (event.consumed) {
			return true;
		}
		this.elapsed = 0.0f;
		this.finished = true;
		if (this.logo != null) {
			ImageLoader.release(this.logo);
			// Setting the logo to null after release makes the null check skip it on any later
			// exit.
			this.logo = null;
		}
		Screen.setCurrent(null);
		Game.startApp();
		return true;
	}
	
	public final boolean onPointerEvent(KeyEvent event) {
		if (event.action == 1) {
			this.elapsed = 0.0f;
			this.finished = true;
			if (this.logo != null) {
				ImageLoader.release(this.logo);
				this.logo = null;
			}
			Screen.setCurrent(null);
			Game.startApp();
			return true;
		}
		// Any other pointer action returns false, and the splash stays open.
		return false;
	}
	
	public final void update(float delta) {
		// At 0.5 per call, four calls reach exactly 2.0, which does not pass the check, so the
		// fifth call (2.5) closes the splash.
		this.elapsed += delta;
		// the splash closes by itself after two seconds
		if (this.elapsed > 2.0f) {
			this.finished = true;
			if (this.logo != null) {
				ImageLoader.release(this.logo);
				this.logo = null;
			}
			Screen.setCurrent(null);
			Game.startApp();
		}
	}
	
}
