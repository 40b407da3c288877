/*
 * Checks that confirming exit from the main menu ends the MIDlet: Application.getInstance turns
 * null and Game.looping turns false.
 */
package dormerix.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.core.Phone;
import dormerix.menu.ExitConfirmScreen;
import dormerix.system.Application;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void exitConfirmedEndsTheMidlet()
    {
        Phone.toMainMenu();
        // UP then LEFT_SOFT from the main menu opens the exit question.
        Phone.press(Phone.UP, Phone.LEFT_SOFT);
        assertTrue(Screen.current() instanceof ExitConfirmScreen);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> Application.getInstance() == null);
        assertFalse(Game.looping);
    }
}
