package dormerix.core;

import dormerix.menu.LanguageSelect;
import dormerix.menu.MainMenu;
import dormerix.system.Application;
import dormerix.ui.Screen;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * The MIDlet started in this JVM by MicroEmulator's Headless runner (176x220, records in
 * memory), driven through the canvas's own key and pointer callbacks.
 */
public final class Phone
{
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;

    /** Starts the MIDlet once per JVM and waits for its first screen. */
    public static synchronized void start()
    {
        // gameCore stays null until the MIDlet has started. Its static state is shared by every
        // test class in the JVM, so each test begins where the last one left off.
        if (Application.gameCore == null)
        {
            // --usesystemclassloader lets the tests read the same static fields the MIDlet writes.
            Headless.main(new String[] {"--usesystemclassloader", "dormerix.system.Application"});
        }
        waitFor(() -> Screen.current() != null);
    }

    /** From the start (English, sound off, through the splashes and the tutorial) or back to the main menu. */
    public static void toMainMenu()
    {
        start();
        if (Screen.current() instanceof LanguageSelect)
        {
            // LEFT_SOFT takes the first language, English, and RIGHT_SOFT turns the sound off.
            press(LEFT_SOFT, RIGHT_SOFT);
            waitFor(() -> Screen.current() instanceof MainMenu || Screen.current() != null && Screen.current().getClass().getSimpleName().equals("TutorialScreen"));
            while (!(Screen.current() instanceof MainMenu))
            {
                // Each LEFT_SOFT steps past one splash or tutorial page.
                press(LEFT_SOFT);
            }
        }
        else
        {
            // Once started, the main menu opens directly from whatever screen the last test left.
            Game.openMainMenu();
        }
        settle();
    }

    public static void press(int... keys)
    {
        for (int key : keys)
        {
            Application.gameCore.keyPressed(key);
            // Each key is pressed and released, and a frame is let through before the next one.
            Application.gameCore.keyReleased(key);
            settle();
        }
    }

    public static void touch(int x, int y, int action)
    {
        if (action == 1)
        {
            Application.gameCore.pointerPressed(x, y);
        }
        else if (action == 2)
        {
            Application.gameCore.pointerDragged(x, y);
        }
        else
        {
            Application.gameCore.pointerReleased(x, y);
        }
        settle();
    }

    /** Waits until the loop has taken every queued event and drawn a frame after them. */
    public static void settle()
    {
        // The loop empties the queue, and 60 ms lets a frame be drawn after it.
        waitFor(() -> Game.events.isEmpty());
        sleep(60);
    }

    public static void waitFor(BooleanSupplier condition)
    {
        // After 10 s the wait fails, naming the current screen.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out; current screen: " + Screen.current());
            }
            sleep(20);
        }
    }

    public static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            // The interrupt is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
