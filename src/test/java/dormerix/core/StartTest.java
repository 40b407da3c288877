/*
 * Walks the first start of the MIDlet key by key, from the language and sound choice through both
 * splash screens and the tutorial to the main menu.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.menu.LanguageSelect;
import dormerix.menu.MainMenu;
import dormerix.menu.SoundToggle;
import dormerix.menu.SplashScreen;
import dormerix.menu.SplashScreen2;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

import org.junit.Test;

public class StartTest
{
    @Test
    public void startGoesFromLanguageAndSoundThroughSplashesToTutorialThenMainMenu()
    {
        // Phone.start launches the MIDlet only while Application.gameCore is null, so the language
        // screen is expected only on a fresh start in this JVM.
        Phone.start();
        assertTrue(Screen.current() instanceof LanguageSelect);
        // DOWN then LEFT_SOFT picks the second language, index 1.
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        assertEquals(1, OptionsScreen.languageIndex);
        assertTrue(Screen.current() instanceof SoundToggle);
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(OptionsScreen.soundOn);
        assertTrue(Screen.current() instanceof SplashScreen2);
        // The splashes advance with no key pressed, so the test waits instead of pressing.
        Phone.waitFor(() -> Screen.current() instanceof SplashScreen);
        Phone.waitFor(() -> Screen.current() != null && !(Screen.current() instanceof SplashScreen));
        assertEquals("TutorialScreen", Screen.current().getClass().getSimpleName());
        // Six presses still leave the tutorial showing. The seventh opens the main menu with
        // Game.state 0.
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        assertEquals("TutorialScreen", Screen.current().getClass().getSimpleName());
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
        assertEquals(0, Game.state);
    }
}
