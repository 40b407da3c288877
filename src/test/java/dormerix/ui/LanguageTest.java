/*
 * Checks that picking the second language on the first start gives German labels on the main menu.
 */
package dormerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.Phone;
import dormerix.menu.MainMenu;
import dormerix.menu.SoundToggle;

import org.junit.Test;

public class LanguageTest
{
    @Test
    public void germanChosenShowsTheNextScreensInGerman()
    {
        Phone.start();
        // DOWN and LEFT_SOFT choose language index 1, as in StartTest. RIGHT_SOFT below declines
        // sound.
        Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof SoundToggle);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> Screen.current() != null && Screen.current().getClass().getSimpleName().equals("TutorialScreen"));
        // Seven LEFT_SOFT presses step through the tutorial to the main menu.
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof MainMenu);
        assertEquals("Spielen", ((MenuItem) ((Menu) Screen.current()).items.elementAt(0)).text);
        assertEquals("Einstellungen", ((MenuItem) ((Menu) Screen.current()).items.elementAt(1)).text);
    }
}
