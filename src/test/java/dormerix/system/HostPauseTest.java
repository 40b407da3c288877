/*
 * Checks both ways the host can suspend the game, pauseApp and hideNotify. Each must drop the
 * music player and show the pause menu. Resuming must bring the music back, and LEFT_SOFT must
 * return to the very same game screen.
 */
package dormerix.system;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.core.Phone;
import dormerix.menu.GameScreen;
import dormerix.menu.PauseMenuScreen;
import dormerix.ui.Screen;

import java.lang.reflect.Field;

import org.junit.Test;

public class HostPauseTest
{
    /**
     * Reads SoundManager's private musicPlayer by reflection. The test treats a non-null value as
     * music playing.
     */
    private static Object musicPlayer()
    {
        try
        {
            Field field = SoundManager.class.getDeclaredField("musicPlayer");
            field.setAccessible(true);
            return field.get(Game.soundManager);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pausedOrHiddenGameStopsMusicOpensThePauseMenuAndGoesOn()
    {
        Phone.toMainMenu();
        OptionsScreen.soundOn = true;
        Game.soundManager.enableMusic();
        // Two LEFT_SOFT presses from the main menu go through mode select into a game, which is
        // running once Game.state is 4.
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        Phone.waitFor(() -> Screen.current() instanceof GameScreen && Game.state == 4);
        Screen game = Screen.current();
        assertNotNull(musicPlayer());
        Application.getInstance().pauseApp();
        assertNull(musicPlayer());
        assertTrue(Screen.current() instanceof PauseMenuScreen);
        Application.getInstance().startApp();
        // After startApp, the test waits for the loop and the player. After showNotify below, the
        // player is checked at once.
        Phone.waitFor(() -> Game.alive && musicPlayer() != null);
        Phone.sleep(300);
        Phone.press(Phone.LEFT_SOFT);
        assertSame(game, Screen.current());

        Application.gameCore.hideNotify();
        assertNull(musicPlayer());
        assertTrue(Screen.current() instanceof PauseMenuScreen);
        Application.gameCore.showNotify();
        assertNotNull(musicPlayer());
        Phone.press(Phone.LEFT_SOFT);
        assertSame(game, Screen.current());
    }
}
