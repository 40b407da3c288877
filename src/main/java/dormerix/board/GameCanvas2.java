/*
 * Starts a session by seeding RandomSource and setting the board scale, then forwards each frame's
 * elapsed time to GameConfig.tick. On stop it returns to the menus, and a touch press is passed to
 * Game.onTouch, with any exception logged and printed instead of thrown.
 */
package dormerix.board;

import dormerix.core.Event;
import dormerix.core.Game;
import dormerix.core.KeyEvent;
import dormerix.core.Logger;
import dormerix.core.RandomSource;
import dormerix.framework.GameModule;

public final class GameCanvas2 extends GameModule
{
	@Override
	public final int startGame()
	{
		RandomSource.init();
		// The int cast binds before the modulo, so the seed is the low 32 bits of the clock taken
		// mod 1000, which lies in -999 to 999.
		RandomSource.setSeed((int) System.currentTimeMillis() % 1000);
		return GameConfig.initScale();
	}

	@Override
	public final void update(long elapsed)
	{
		GameConfig.tick((int) elapsed);
	}

	@Override
	public final void stop()
	{
		GameConfig.peekStep();
		GameConfig.returnToMenus();
	}

	@Override
	public final void handleTouch(KeyEvent kev)
	{
		try
	 	{
	 		if ( kev.action == 1 )
	 		{
				Game.onTouch();
	 		}
	 	}
	 	catch ( Exception ex )
	 	{
			Logger.log(8, "Warning: Exception when processing " + "touch commands");
	  	ex.printStackTrace();
	 	}
	}

	@Override
	public final void handleEvent(Event evt)
	{
	}
}
