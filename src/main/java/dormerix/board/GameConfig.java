/*
 * Holds shared static game state: the active, game-over and frozen flags, a countdown, the mode
 * and the board scale. tick does nothing unless play is active and not frozen; otherwise it
 * records the step, drains the countdown after game over, and advances the score animation.
 */
package dormerix.board;

import dormerix.core.Game;

public final class GameConfig
{
	public static boolean active;
	public static boolean gameOver;
	public static boolean frozen;
	private static int countdown;
	private static int reserve;
	private static int lastStep;
	public static int mode;
	public static float scale;
	public static String label;

 public static int initScale()
 {
	 // The value 1 is what GameCanvas2.startGame returns to the framework.
	 scale = 1F / 2F;
	 return 1;
 }

 public static void tick(int elapsed)
 {
	if ( !active )
		return;

	if ( frozen )
		return;

	lastStep = elapsed;

	if ( active && gameOver && !frozen )
	{
		if ( countdown > 0 )
		{
			// The countdown clamps at zero, so an overshooting step never leaves it negative.
			countdown -= elapsed;
			if ( countdown <= 0 )
				countdown = 0;
		}
	}

	Score.animateScore();
 }
 public static void peekStep()
 {
	if ( !active )
		return;
 }
 public static void returnToMenus()
 {
  Game.state = 0;
 }
 static
 {
	//Game capabilities:
	active = false;
	gameOver = false;
	frozen = false;

	//Game variables:
	countdown = 0;
	reserve = 0;
	lastStep = 0;

	//Game info:
	mode = 1;
	label = "";
 }
}
