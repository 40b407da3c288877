/*
 * Holds one screen's list buttons, soft-key buttons and area, plus the static current screen. Keys
 * enter through onKeyEvent and the pointer through onPointerEvent; both end in onConfirm, onBack
 * or a button listener's handleKey(id, false). A button's pressed flag lights it and is set by
 * focus, pointer holds and soft keys, while clearHover, clearPending and the release handlers
 * unset it. Subclasses override layout, paint, onOk, onCancel and handleKey.
 */
package dormerix.ui;

import dormerix.core.Event;
import dormerix.core.Game;
import dormerix.core.KeyEvent;
import dormerix.gfx.Image;
import dormerix.system.Application;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A screen of the game. Game's loop hands the current one its keys and pointer, updates and
 * paints it, and returns a finished one to its previous screen.
 */
public class Screen
{
    private static Screen current;

    private Screen previous;
    public boolean finished;
    public boolean transitionEnabled = true;
    public boolean showFrame = true;
    public int areaX;
    public int areaY;
    public int areaWidth;
    public int areaHeight;

    Vector buttons = new Vector();
    private Button leftButton;
    private Button rightButton;
    /** The button the arrow keys focus. */
    private Button focused;
    /** The button the pointer holds down. */
    private Button held;

    public Screen()
    {
        areaWidth = Game.screenWidth;
        areaHeight = Game.screenHeight;
    }

    public static Screen current()
    {
        return current;
    }

    public static void setCurrent(Screen screen)
    {
        current = screen;
        // Each time a screen becomes current, its finished flag and soft-key lights are reset and
        // its layout is run again.
        if (screen != null)
        {
            screen.finished = false;
            screen.onLeftReleased();
            screen.onRightReleased();
            screen.initLayout();
        }
    }

    public void setPrevious(Screen screen)
    {
        previous = screen;
    }

    public Screen getPrevious()
    {
        return previous;
    }

    /** Soft-key buttons: left confirms, right goes back; a null image means no such button. */
    public void setButtonImages(Image left, Image leftSelected, Image right, Image rightSelected)
    {
        // Both soft keys sit in the bottom corners; their id 0 never reaches a listener, because
        // they are handled through onConfirm and onBack instead.
        leftButton = left == null ? null : new Button(0, Game.screenHeight - left.getHeight(), left, leftSelected, left, 0);
        rightButton = right == null ? null : new Button(Game.screenWidth - right.getWidth(), Game.screenHeight - right.getHeight(), right, rightSelected, right, 0);
    }

    public void addButton(Button button)
    {
        buttons.addElement(button);
    }

    public void initLayout()
    {
        layout();
    }

    public void layout()
    {
    }

    public void paintBackground()
    {
    }

    public void paint()
    {
    }

    public void paintButtons()
    {
        // List buttons are painted first, in the order they were added, and the soft keys over
        // them.
        for (int i = 0; i < buttons.size(); i++)
        {
            ((Button) buttons.elementAt(i)).paint();
        }
        if (leftButton != null)
        {
            leftButton.paint();
        }
        if (rightButton != null)
        {
            rightButton.paint();
        }
    }

    public void update(float seconds)
    {
    }

    /** Called when the phone hides the game. */
    public void hide()
    {
    }

    public boolean onKeyEvent(Event event)
    {
        if (event.released)
        {
            if (event.keyCode == Game.leftSoftKey)
            {
                return onLeftReleased();
            }
            // A release of any other key is not handled and returns false.
            return event.keyCode == Game.rightSoftKey && onRightReleased();
        }
        if (event.keyCode == Game.leftSoftKey)
        {
            if (leftButton != null)
            {
                // Stays lit until the matching release calls onLeftReleased.
                leftButton.pressed = true;
            }
            return onConfirm();
        }
        if (event.keyCode == Game.rightSoftKey)
        {
            if (rightButton != null)
            {
                rightButton.pressed = true;
            }
            return onBack();
        }
        // Every other press goes to handleKey as a key code.
        return handleKey(event.keyCode, true);
    }

    public boolean onPointerEvent(KeyEvent event)
    {
        // Drags are ignored, and a release only unlights the button the pointer held.
        if (event.action != 1)
        {
            if (event.action == 0)
            {
                clearPending();
            }
            return false;
        }
        clearTouchFlag();
        // Soft keys are tested before the list, and among list buttons the first enabled one under
        // the pointer, in added order, wins.
        if (leftButton != null && leftButton.contains(event.x, event.y))
        {
            return onConfirm();
        }
        if (rightButton != null && rightButton.contains(event.x, event.y))
        {
            return onBack();
        }
        for (int i = 0; i < buttons.size(); i++)
        {
            Button button = (Button) buttons.elementAt(i);
            if (button.enabled && button.contains(event.x, event.y))
            {
                held = button;
                button.pressed = true;
                // The button's id reaches its listener with navigatingOnly false, which
                // Screen.handleKey itself answers with false.
                return button.listener.handleKey(button.id, false);
            }
        }
        return false;
    }

    /**
     * A key (navigatingOnly) or a button's id: LEFT and RIGHT focus the buttons, FIRE presses
     * the focused one or confirms.
     */
    public boolean handleKey(int code, boolean navigatingOnly)
    {
        if (!navigatingOnly)
        {
            return false;
        }
        int action = gameAction(code);
        if ((action == Canvas.LEFT || action == Canvas.RIGHT) && !buttons.isEmpty())
        {
            int count = buttons.size();
            // Without focus, RIGHT starts from -1 and LEFT from count: with 3 buttons, RIGHT
            // focuses index 0 and LEFT index (3 + 2) % 3 = 2.
            int index = focused != null ? buttons.indexOf(focused) : action == Canvas.RIGHT ? -1 : count;
            // The old focus is unlit before the new one is lit.
            clearHover();
            focused = (Button) buttons.elementAt((index + (action == Canvas.RIGHT ? 1 : count - 1)) % count);
            focused.pressed = true;
            return true;
        }
        if (action == Canvas.FIRE)
        {
            // FIRE presses the focused button if there is one; otherwise it acts as the left soft
            // key.
            return focused != null ? select() : onConfirm();
        }
        return false;
    }

    static int gameAction(int code)
    {
        try
        {
            // getGameAction throws IllegalArgumentException for a code that is not a valid key,
            // and that case maps to 0, meaning no action.
            return Application.gameCore.getGameAction(code);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /** Presses the focused button. */
    public boolean select()
    {
        return focused != null && focused.listener.handleKey(focused.id, false);
    }

    public void clearHover()
    {
        if (focused != null)
        {
            focused.pressed = false;
            focused = null;
        }
    }

    public void clearPending()
    {
        if (held != null)
        {
            held.pressed = false;
            held = null;
        }
    }

    public boolean onLeftReleased()
    {
        if (leftButton != null)
        {
            leftButton.pressed = false;
        }
        // Reports whether a left soft key exists, which onKeyEvent returns as handled.
        return leftButton != null;
    }

    public boolean onRightReleased()
    {
        if (rightButton != null)
        {
            rightButton.pressed = false;
        }
        return rightButton != null;
    }

    public boolean clearTouchFlag()
    {
        return false;
    }

    /** Left soft key: closes the screen when its dialog answers onOk with true. */
    public boolean onConfirm()
    {
        if (leftButton != null && onOk())
        {
            finished = true;
        }
        // The key counts as handled even when the screen stays open.
        return true;
    }

    /** Right soft key: closes the screen when its dialog answers onCancel with true. */
    public boolean onBack()
    {
        if (rightButton != null && onCancel())
        {
            finished = true;
        }
        return true;
    }

    public boolean onOk()
    {
        return true;
    }

    public boolean onCancel()
    {
        return true;
    }
}
