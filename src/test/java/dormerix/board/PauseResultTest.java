/*
 * Tests the pause menu and the result screen, using only the soft keys and the arrows. The right
 * soft key opens the pause menu, the arrows move between its entries and the left soft key picks
 * one. The first test goes through resume, options, restart and quit in turn. The second test sets
 * Score.displayScore before ending the game, so the result screen's best-score line can be checked
 * against a new record and then a lower score.
 */
package dormerix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.core.Phone;
import dormerix.menu.ExitConfirm;
import dormerix.menu.GameScreen;
import dormerix.menu.LoadingScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.PauseMenuScreen;
import dormerix.menu.QuitConfirmScreen;
import dormerix.menu.ResultScreen;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

import java.util.Vector;

import org.junit.Test;

/** The pause menu and the result screen. */
public class PauseResultTest
{
    @Test
    public void pauseMenuResumesSettlesRestartsAndQuitsAfterAsking()
    {
        Board.play(1);
        Screen game = Screen.current();
        Board.next(0);
        Board.drop(2, 2);
        // The first entry resumes, returning to the same game screen with its placed tile.
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof PauseMenuScreen);
        Phone.press(Phone.LEFT_SOFT);
        assertSame(game, Screen.current());
        assertEquals(1, Board.occupied());

        // The second entry opens the options, which are expected to show only 2 items; the right
        // soft key goes back.
        Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof OptionsScreen);
        assertEquals(2, ((Vector) Board.field(Screen.current(), "items")).size());
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof PauseMenuScreen);

        // The third entry asks first; the right soft key answers no, and two left soft keys
        // confirm a restart through the loading screen, with a new game screen, the same mode 1
        // and an empty board.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof ExitConfirm);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof PauseMenuScreen);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof LoadingScreen);
        Phone.waitFor(() -> Screen.current() instanceof GameScreen);
        assertNotSame(game, Screen.current());
        assertEquals(1, GameConfig.mode);
        assertEquals(0, Board.occupied());

        // UP from the first entry reaches quit; confirming opens the main menu with Game.state
        // back at 0.
        Phone.press(Phone.RIGHT_SOFT, Phone.UP, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof QuitConfirmScreen);
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
        assertEquals(0, Game.state);
    }

    @Test
    public void resultScreenKeepsTheRecordGoesHomeOrRetriesTheMode()
    {
        Board.play(2);
        // 120 is expected to become the record: "New record!" and "Best: 120".
        Score.displayScore = 120;
        endGame();
        Screen result = Screen.current();
        assertEquals("New record!", Board.field(result, "scoreLine"));
        assertEquals("Best: 120", Board.field(result, "bestLine"));
        assertEquals("Memory", Board.field(result, "modeTitle"));
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
        assertEquals(0, Game.state);

        Board.play(2);
        // 80 is below the best of 120, so it shows as a plain score and the best stays.
        Score.displayScore = 80;
        endGame();
        assertEquals("Score: 80", Board.field(Screen.current(), "scoreLine"));
        assertEquals("Best: 120", Board.field(Screen.current(), "bestLine"));
        // The right soft key retries memory mode, which is expected to set up flashCells again.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> Screen.current() instanceof GameScreen);
        assertEquals(2, GameConfig.mode);
        assertFalse(Board.field(HexBoard.instance, "flashCells") == null);
    }

    /**
     * Fills the 5x5 board except (2,2), then drops a step-5 piece there that merges with nothing,
     * which leaves no free cell.
     */
    private static void endGame()
    {
        Board.fillAllBut(5, 2, 2);
        Board.next(5);
        Board.drop(2, 2);
        Phone.waitFor(() -> Screen.current() instanceof ResultScreen);
    }
}
