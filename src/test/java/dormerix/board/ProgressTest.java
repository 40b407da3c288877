/*
 * Checks that the best score, the tutorial flag and the difficulty survive a reload of the saved
 * data, and that a reset from the settings clears them. A game is ended through the ResultScreen,
 * and then readBack wipes the in-memory values and reloads them.
 */
package dormerix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.core.Phone;
import dormerix.menu.MainMenu;
import dormerix.menu.ResultScreen;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

import org.junit.Test;

public class ProgressTest
{
    /** What the splash and the start read back, as a new start of the MIDlet does. */
    private static void readBack()
    {
        // Zeroing these first means every value asserted after readBack came from the stored
        // records, not from memory.
        Score.resetProfile();
        Game.difficulty = 0;
        OptionsScreen.loadConfiguration();
        Game.initSplash();
    }

    @Test
    public void recordAndTutorialAreKeptAndSoIsAReset()
    {
        Board.play(1);
        Score.displayScore = 150;
        Game.difficulty = 2;
        Board.fillAllBut(5, 2, 2);
        Board.next(5);
        Board.drop(2, 2);
        Phone.waitFor(() -> Screen.current() instanceof ResultScreen);
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
        readBack();
        assertEquals(150, Score.profileData[1]);
        assertTrue(Score.tutorialSeen);
        assertEquals(2, Game.difficulty);

        // DOWN and LEFT_SOFT open the settings, UP and LEFT_SOFT open the reset question,
        // LEFT_SOFT confirms it, and RIGHT_SOFT goes back to the main menu.
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT, Phone.UP, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.RIGHT_SOFT);
        // UP and LEFT_SOFT open the exit question, and LEFT_SOFT ends the MIDlet before the reset
        // is read back.
        Phone.press(Phone.UP, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        Phone.waitFor(() -> Application.getInstance() == null);
        readBack();
        assertEquals(0, Score.profileData[1]);
        assertFalse(Score.tutorialSeen);
    }
}
