package dormerix.system;

import static org.junit.Assert.assertFalse;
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
    private static Object musicPlayer() throws Exception
    {
        Field field = SoundManager.class.getDeclaredField("musicPlayer");
        field.setAccessible(true);
        return field.get(Game.soundManager);
    }

    @Test
    public void hiddenGameStopsMusicOpensThePauseMenuAndGoesOnWhenShown() throws Exception
    {
        Phone.toMainMenu();
        OptionsScreen.soundOn = true;
        Game.soundManager.enableMusic();
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        Phone.waitFor(() -> Screen.current() instanceof GameScreen && Game.state == 4);
        Screen game = Screen.current();
        assertNotNull(musicPlayer());
        Application.gameCore.hideNotify();
        assertNull(musicPlayer());
        assertTrue(Screen.current() instanceof PauseMenuScreen);
        assertFalse(Game.alive);
        Application.getInstance().pauseApp();
        Application.getInstance().startApp();
        assertFalse(Game.alive);
        Application.gameCore.showNotify();
        assertTrue(Game.alive);
        Phone.press(Phone.LEFT_SOFT);
        assertSame(game, Screen.current());
    }
}
