package dormerix.board;

import dormerix.core.Game;
import dormerix.core.Phone;
import dormerix.menu.GameScreen;
import dormerix.ui.Screen;

import java.lang.reflect.Field;

/**
 * A game started from the main menu, its board read and arranged in place, the piece dropped
 * with the pointer as a player drags it.
 */
final class Board
{
    /** Chooses the mode in mode select by its arrow and starts the game. */
    static void play(int mode)
    {
        Phone.toMainMenu();
        // LEFT_SOFT opens mode select, and each RIGHT and FIRE steps one mode along. The tests use
        // 0 for basic, 1 for classic, 2 for memory and 3 for bombs.
        Phone.press(Phone.LEFT_SOFT);
        for (int i = 0; i < mode; i++)
        {
            Phone.press(Phone.RIGHT, Phone.FIRE);
        }
        Phone.press(Phone.LEFT_SOFT);
        // State 4 means the game has finished loading.
        Phone.waitFor(() -> Screen.current() instanceof GameScreen && Game.state == 4);
        Phone.settle();
    }

    static Tile cell(int row, int col)
    {
        // Off-board cells come back as null, so empty and put fail on them.
        return HexBoard.instance.cellAt(new int[] {row, col});
    }

    static boolean empty(int row, int col)
    {
        return cell(row, col).empty;
    }

    static void put(int row, int col, int step)
    {
        cell(row, col).setStep(step);
    }

    static Joker piece()
    {
        return (Joker) field(HexBoard.instance, "view");
    }

    /** The next piece: one tile of the step. */
    static void next(int step)
    {
        piece().doubled = false;
        piece().primarySprite.setStep(step);
    }

    static Object field(Object owner, String name)
    {
        // A Class owner reads a static field. The loop walks the superclasses because
        // getDeclaredField does not see inherited fields.
        for (Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner instanceof Class ? null : owner);
            }
            catch (NoSuchFieldException e)
            {
                continue;
            }
            catch (IllegalAccessException e)
            {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Drags the piece to the cell, lets go and waits for the turn to end. */
    static void drop(int row, int col)
    {
        dragTo(row, col);
        // 1200 ms is left for the turn's animations and merges to finish.
        Phone.sleep(1200);
    }

    /** Drags the piece from where it lies to the cell and lets go. */
    static void dragTo(int row, int col)
    {
        grab();
        pointAt(row, col, 2);
        // The release happens at the same point as the last drag.
        pointAt(row, col, 0);
    }

    /** The pointer pressed on the piece's first half where it lies. */
    static void grab()
    {
        float[] from = piece().primarySprite.position;
        // Sprite positions are in board units, and GameConfig.scale turns them into screen pixels.
        Phone.touch((int) (from[0] * GameConfig.scale), (int) (from[1] * GameConfig.scale), 1);
    }

    /** The pointer dragged (2) or let go (0) where it holds the piece's first half over the cell. */
    static void pointAt(int row, int col, int action)
    {
        float[] to = cell(row, col).getPosition();
        Phone.touch((int) ((to[0] + Sprite.tileSize / 4) * GameConfig.scale), (int) ((to[1] + Sprite.tileSize) * GameConfig.scale), action);
    }

    static int occupied()
    {
        int count = 0;
        // The 7x7 grid covers every board; cells that are not on the board are null and are
        // skipped.
        for (int row = 0; row < 7; row++)
        {
            for (int col = 0; col < 7; col++)
            {
                Tile tile = HexBoard.instance.cellAt(new int[] {row, col});
                if (tile != null && !tile.empty)
                {
                    count++;
                }
            }
        }
        return count;
    }

    /** Fills every cell of the board but the one given with steps no three of which touch. */
    static void fillAllBut(int size, int freeRow, int freeCol)
    {
        for (int row = 0; row < size; row++)
        {
            for (int col = 0; col < size; col++)
            {
                if (HexBoard.instance.cellAt(new int[] {row, col}) != null && (row != freeRow || col != freeCol))
                {
                    // The steps stay between 0 and 2. For example, (0,0) gets 0, (0,1) gets 2 and
                    // (1,0) gets 1.
                    put(row, col, (row + 2 * col) % 3);
                }
            }
        }
    }
}
