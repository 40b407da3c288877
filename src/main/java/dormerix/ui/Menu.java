/*
 * Lays out MenuItems centred in a column whose spacing fits the area, and lights the one at
 * selectedIndex on each paint. UP and DOWN move that index with wrap-around before Screen's own
 * key handling sees the key, and the items also sit in Screen's buttons, so the pointer can press
 * them.
 */
package dormerix.ui;

import dormerix.core.Game;
import dormerix.system.MenuImages;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A screen of menu entries, one below the other in its area: UP and DOWN move the
 * selection, FIRE confirms it.
 */
public class Menu extends Screen
{
    protected Vector items = new Vector();
    protected int selectedIndex;
    protected int menuHeight;
    protected boolean showHeader;

    public void addItem(String text)
    {
        // Ids start at 1000 and follow the item count, so they restart at 1000 after clearItems.
        MenuItem item = new MenuItem(0, 0, MenuImages.button, MenuImages.buttonSelected, MenuImages.button, 1000 + items.size());
        item.text = text;
        item.setListener(this);
        items.addElement(item);
        addButton(item);
    }

    public void clearItems()
    {
        for (int i = 0; i < items.size(); i++)
        {
            buttons.removeElement(items.elementAt(i));
        }
        items.removeAllElements();
    }

    public void resetSelection()
    {
        clearHover();
        clearPending();
    }

    public void initLayout()
    {
        super.initLayout();
        resetSelection();
    }

    /** Below the logo, above the soft keys. */
    public void layout()
    {
        areaY = Game.screenHeight / 3;
        // For a 320 pixel screen and a 40 pixel OK button, the area starts at 106 and is 174 high.
        areaHeight = Game.screenHeight - areaY - MenuImages.okButton.getHeight();
    }

    public void paintButtons()
    {
        int count = items.size();
        if (count > 0)
        {
            // Four 30 pixel items give min(36, 43) = 36, so top is 106 + (174 - 144) / 2 = 121.
            int step = Math.min(((MenuItem) items.elementAt(0)).getHeight() + 6, areaHeight / count);
            int top = areaY + (areaHeight - step * count) / 2;
            for (int i = 0; i < count; i++)
            {
                MenuItem item = (MenuItem) items.elementAt(i);
                item.x = areaX + (areaWidth - item.getWidth()) / 2;
                item.y = top + i * step;
                item.setSelected(i == selectedIndex);
            }
        }
        super.paintButtons();
    }

    public boolean handleKey(int code, boolean navigatingOnly)
    {
        if (navigatingOnly && !items.isEmpty())
        {
            int action = gameAction(code);
            if (action == Canvas.UP || action == Canvas.DOWN)
            {
                // Adding size - 1 steps back without going negative: with 4 items, UP from 0 gives
                // 3.
                selectedIndex = (selectedIndex + (action == Canvas.UP ? items.size() - 1 : 1)) % items.size();
                return true;
            }
            if (action == Canvas.FIRE)
            {
                return onConfirm();
            }
        }
        return super.handleKey(code, navigatingOnly);
    }
}
