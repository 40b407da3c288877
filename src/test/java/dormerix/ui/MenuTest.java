/*
 * Drives each main menu and settings path by key presses on the running MIDlet, then checks which
 * screen follows and what state it leaves. Every test starts from the main menu through
 * Phone.toMainMenu. On a first start, that call also chooses English and sound off and steps
 * through the tutorial. The tests therefore share one MIDlet and its static state. Screens whose
 * class is not imported are recognised by simple name.
 */
package dormerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.board.GameConfig;
import dormerix.board.Score;
import dormerix.core.Game;
import dormerix.core.Phone;
import dormerix.menu.CreditsScreen;
import dormerix.menu.ExitConfirmScreen;
import dormerix.menu.GameScreen;
import dormerix.menu.HelpScreen;
import dormerix.menu.LoadingScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.ModeSelect;
import dormerix.menu.ResetConfirm;
import dormerix.system.OptionsScreen;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
    @Before
    public void toMainMenu()
    {
        Phone.toMainMenu();
    }

    private static String screenName()
    {
        return Screen.current().getClass().getSimpleName();
    }

    @Test
    public void mainMenuMovesTheHighlightAndOpensTheItem()
    {
        // DOWN twice then FIRE opens HelpScreen, so FIRE opens the highlighted item just as
        // LEFT_SOFT does.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertTrue(Screen.current() instanceof HelpScreen);
        Phone.toMainMenu();
        Phone.press(Phone.UP, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof ExitConfirmScreen);
    }

    @Test
    public void tutorialHasSevenStepsThenOpensTheMainMenuMarkedDone()
    {
        Score.tutorialSeen = false;
        // DOWN twice and LEFT_SOFT open help. A further LEFT_SOFT starts the tutorial from there.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        for (int step = 0; step < 7; step++)
        {
            assertEquals("TutorialScreen", screenName());
            Phone.press(Phone.LEFT_SOFT);
        }
        assertTrue(Screen.current() instanceof MainMenu);
        assertTrue(Score.tutorialSeen);
    }

    @Test
    public void helpShowsTheTextAndGoesBack()
    {
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof HelpScreen);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
    }

    @Test
    public void soundItemSwitchesSoundAndItsLabel()
    {
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        Menu options = (Menu) Screen.current();
        assertEquals("Sound: off", ((MenuItem) options.items.elementAt(0)).text);
        // LEFT_SOFT and FIRE both toggle the first item, and its label follows the music state
        // each time.
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(OptionsScreen.soundOn);
        assertTrue(Game.soundManager.isMusicEnabled());
        assertEquals("Sound: on", ((MenuItem) options.items.elementAt(0)).text);
        Phone.press(Phone.FIRE);
        assertFalse(Game.soundManager.isMusicEnabled());
        assertEquals("Sound: off", ((MenuItem) options.items.elementAt(0)).text);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
    }

    @Test
    public void creditsReturnToSettings()
    {
        // The second DOWN and LEFT_SOFT are pressed inside the settings menu. RIGHT_SOFT from
        // credits returns there, not to the main menu.
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof CreditsScreen);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof OptionsScreen);
    }

    @Test
    public void resetAsksFirstThenClearsBestScoresAndTutorial()
    {
        // A best score set by hand shows whether cancelling keeps it and confirming clears it.
        Score.profileData[2] = 450;
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT, Phone.UP, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof ResetConfirm);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof OptionsScreen);
        assertEquals(450, Score.profileData[2]);
        assertTrue(Score.tutorialSeen);
        // The highlight stays on the reset item after cancelling, so LEFT_SOFT reopens the
        // question. The second LEFT_SOFT confirms it and leaves the settings screen open.
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof OptionsScreen);
        assertEquals(0, Score.profileData[2]);
        assertFalse(Score.tutorialSeen);
    }

    @Test
    public void exitCancelledReturnsToTheMainMenu()
    {
        Phone.press(Phone.UP, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof ExitConfirmScreen);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
        // Cancelling keeps the game loop running.
        assertTrue(Game.looping);
    }

    @Test
    public void modeSelectSwitchesModesByKeysAndStartsTheGame()
    {
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof ModeSelect);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
        // LEFT, LEFT and RIGHT, each followed by FIRE, leave mode 3 chosen. The game starts only
        // on the LEFT_SOFT that follows.
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT, Phone.FIRE, Phone.LEFT, Phone.FIRE, Phone.RIGHT, Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);
        // Game.state is 3 while LoadingScreen shows and 4 once GameScreen is up.
        assertTrue(Screen.current() instanceof LoadingScreen);
        assertEquals(3, Game.state);
        Phone.waitFor(() -> Screen.current() instanceof GameScreen);
        assertEquals(3, GameConfig.mode);
        assertEquals(4, Game.state);
    }
}
