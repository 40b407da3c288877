package dormerix.core;

import dormerix.board.GameCanvas2;
import dormerix.board.Score;
import dormerix.framework.GameModule;
import dormerix.gfx.Graphics2;
import dormerix.menu.LanguageSelect;
import dormerix.menu.MainMenu;
import dormerix.menu.SoundToggle;
import dormerix.menu.SplashScreen;
import dormerix.system.Application;
import dormerix.system.GameScreen;
import dormerix.system.MenuImages;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundManager;
import dormerix.ui.Screen;

import java.util.Vector;

/**
 * The game's state and its loop: every frame the queued keys and pointer events go to the
 * current screen and the game module, then both are updated and the screen is painted.
 * state: 0 in the menus, 3 while a game loads, 4 in a game.
 */
public final class Game
{
    public static int screenWidth;
    public static int screenHeight;
    public static int state;
    public static boolean looping;
    public static boolean alive;
    public static boolean pointerEvents;
    public static SoundManager soundManager;
    public static TextLoader texts;
    public static GameFont font;
    public static Platform platform = new Platform();
    public static boolean trialMode;
    public static boolean devMode;
    public static int difficulty;
    public static int level;
    public static boolean hammerDisabled;
    public static boolean hideLeftButtons;
    public static int leftSoftKey = -6;
    public static int rightSoftKey = -7;

    static Vector events = new Vector();
    private static GameModule module;
    /** The screen that took the last key press; a release on another one comes consumed. */
    private static Screen pressedOn;
    private static long lastTime;

    public static void startGame()
    {
        looping = true;
        alive = true;
        texts = TextLoader.load("/gameTexts.EEE", TextLoader.defaultLanguage);
        font = new GameFont();
        soundManager = new SoundManager();
        OptionsScreen.loadConfiguration();
        MenuImages.loadMenuImages();
        module = new GameCanvas2();
        module.startGame();
        // The sound question is set as the language screen's previous one, so finishing the
        // language choice leads to it.
        Screen soundQuestion = new SoundToggle("", "", 0, "/menu/sound_ico_", 1, 0);
        Screen.setCurrent(new LanguageSelect());
        Screen.current().setPrevious(soundQuestion);
    }

    public static void updateGame()
    {
        long now = System.currentTimeMillis();
        // The first frame counts as 0 ms, and any gap is capped at 100 ms, so a 350 ms stall still
        // advances the game by only 100 ms.
        long elapsed = lastTime == 0 ? 0 : Math.min(now - lastTime, 100);
        lastTime = now;
        if (!alive)
        {
            // started again after a pause: the canvas comes back, and with it resumeGame
            platform.showTrial();
        }
        // Events are taken oldest first, and each goes to the screen that is current when it comes
        // up.
        while (!events.isEmpty())
        {
            Object event = events.elementAt(0);
            events.removeElementAt(0);
            Screen screen = Screen.current();
            if (event instanceof Event)
            {
                Event key = (Event) event;
                if (key.pressed)
                {
                    pressedOn = screen;
                }
                // pressedOn is updated before this test, so a press is never marked consumed here;
                // only a release can be.
                key.consumed = key.released && pressedOn != screen;
                if (screen != null)
                {
                    screen.onKeyEvent(key);
                }
                // The module gets every key, including when no screen is current.
                module.handleEvent(key);
            }
            else
            {
                if (screen != null)
                {
                    screen.onPointerEvent((KeyEvent) event);
                }
                module.handleTouch((KeyEvent) event);
            }
            // This runs after each event, so the next event goes to whatever screen that return
            // made current.
            returnFinished(screen);
        }
        Screen screen = Screen.current();
        if (screen != null)
        {
            // The screen takes seconds and the module takes milliseconds: 100 ms becomes 0.1F here
            // and stays 100 below.
            screen.update(elapsed / 1000.0F);
        }
        module.update(elapsed);
        returnFinished(screen);

        // This is read again because returnFinished may have swapped the screen, and the frame
        // should paint the new one.
        screen = Screen.current();
        // The whole screen is cleared every frame before anything is painted.
        Graphics2.fillRect(0, 0, 0, screenWidth, screenHeight);
        if (screen != null)
        {
            screen.paintBackground();
            screen.paint();
            screen.paintButtons();
        }
        Application.gameCore.flushBuffer();
    }

    /** A finished screen goes back to its previous one, unless it made another screen current. */
    private static void returnFinished(Screen screen)
    {
        Screen now = Screen.current();
        // A null current screen also counts as not replaced, so a finished screen still hands over
        // to its previous one.
        if (screen != null && screen.finished && (now == screen || now == null))
        {
            Screen.setCurrent(screen.getPrevious());
        }
    }

    /** The phone hid the game or paused the MIDlet: the keys still queued are dropped. */
    public static void pauseGame()
    {
        events.removeAllElements();
    }

    /** The canvas is shown again: the music of where the player is plays again. */
    public static void resumeGame()
    {
        GameScreen.paused = false;
        alive = true;
        playMusic();
    }

    public static void stopGame()
    {
        looping = false;
        persist();
        soundManager.releaseSounds();
    }

    /** The layout is portrait: a canvas that first reports a landscape size has not turned yet. */
    public static boolean isLandscape()
    {
        return screenWidth > screenHeight;
    }

    /** The splash's second frame: the player's profile. */
    public static void initSplash()
    {
        Score.loadProfile();
    }

    public static void startApp()
    {
        Screen.setCurrent(new SplashScreen());
    }

    public static void openMainMenu()
    {
        Screen.setCurrent(new MainMenu());
    }

    public static void newGame()
    {
        resetRound();
    }

    public static void exitApp()
    {
        looping = false;
    }

    public static void reloadTexts()
    {
        texts = TextLoader.load("/gameTexts.EEE", OptionsScreen.languageIndex);
    }

    /** A game begins: its music. */
    public static void initGameState()
    {
        playMusic();
    }

    /** A game ends: the module stops (state 0) and the menu music plays. */
    public static void resetRound()
    {
        module.stop();
        playMusic();
    }

    public static void startRound()
    {
        openMainMenu();
    }

    public static void persist()
    {
        Score.saveProfile();
        OptionsScreen.saveConfiguration();
    }

    /** The first touch tells that the phone has a pointer. */
    public static void onTouch()
    {
        pointerEvents = true;
    }

    /** Whether the player is in the menus, where the menu music plays. */
    public static boolean inMenus()
    {
        return state == 0;
    }

    private static void playMusic()
    {
        if (OptionsScreen.soundOn)
        {
            // Any state but 0, including 3 while loading, takes the game music.
            Music.play(inMenus() ? "/mainmenu.mid" : "/galaxy_3.mid");
        }
    }
}
