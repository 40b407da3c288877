/*
 * Tests the classic (1), memory (2) and bomb (3) modes. Each test starts a mode through
 * Board.play, writes steps straight into cells and drops pieces with the pointer. Pairs are pieces
 * with doubled set, with a primary and a secondary sprite, turned with '1' and '3'. Memory checks
 * compare a cell's image by identity with Tile's static tileImage, the face-down picture. The bomb
 * test fills the 7x7 board, leaving a free cell wherever (row + 2 * col) % 3 is 0. It drops step-3
 * tiles into those cells until a threat appears, then follows its count of moves.
 */
package dormerix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.core.Phone;
import dormerix.menu.ResultScreen;
import dormerix.ui.Screen;

import java.util.Vector;

import org.junit.Test;

/** Classic, memory and bomb mode. */
public class ModesTest
{
    @Test
    public void classicPairsTurnWithOneAndThreeAndBothHalvesArePlaced()
    {
        Board.play(1);
        Joker pair = Board.piece();
        // doubled turns the piece into a pair whose first half is step 0 and whose second half is
        // step 1.
        pair.doubled = true;
        pair.primarySprite.setStep(0);
        pair.secondarySprite.setStep(1);
        // '3' turns the pair from 0 to 1, and two '1's turn it back to 0 and then to 5, so
        // directions wrap within six.
        Phone.press('3');
        assertEquals(1, pair.direction);
        Phone.press('1', '1');
        assertEquals(5, pair.direction);
        // At direction 5 the second half lands on (3,1), beside the first half on (2,2).
        Board.drop(2, 2);
        assertEquals(0, Board.cell(2, 2).getStep());
        assertEquals(1, Board.cell(3, 1).getStep());
        assertEquals(2, Board.occupied());
    }

    @Test
    public void pairDraggedFromAFreePlaceOnToOneWhosePartnerCellIsTakenIsNotPlaced()
    {
        Board.play(1);
        Board.piece().doubled = true;
        // After '3' the pair is at direction 1; with (1,2) taken, the release on (2,2) is expected
        // to place nothing, so only the put tile counts.
        Phone.press('3');
        Board.put(1, 2, 4);
        Board.grab();
        Board.pointAt(3, 2, 2);
        Board.pointAt(2, 2, 2);
        Board.pointAt(2, 2, 0);
        Phone.sleep(1200);
        assertEquals(1, Board.occupied());
    }

    @Test
    public void classicGameEndsWhenNoPairFitsAnyMore()
    {
        Board.play(1);
        // The 5x5 board is filled except (2,2), and (0,2) is cleared as well; the step-5 piece
        // fills (2,2) without merging, and (0,2) has no free neighbour left for a pair.
        Board.fillAllBut(5, 2, 2);
        Board.cell(0, 2).clear();
        Board.next(5);
        Board.drop(2, 2);
        assertTrue(Board.empty(0, 2));
        Phone.waitFor(() -> Screen.current() instanceof ResultScreen);
    }

    @Test
    public void memoryShowsPlacedAndTouchedTilesForASecondThenFaceDown()
    {
        Board.play(2);
        // Passing a Class reads a static field.
        Object faceDown = Board.field(Tile.class, "tileImage");
        // The placed tile at (2,2) is expected to be face down again after a second.
        Board.put(2, 1, 1);
        Board.cell(2, 1).updateImage(false);
        Board.next(0);
        Board.drop(2, 2);
        Phone.sleep(1000);
        assertSame(faceDown, image(2, 2));
        // While the piece is held over (3,2), both that cell and the touching (3,3) show their
        // faces after 300 ms, and both are face down after 1500 ms more.
        Board.put(3, 3, 1);
        Board.cell(3, 3).updateImage(false);
        Board.next(0);
        Board.dragTo(3, 2);
        Phone.sleep(300);
        assertNotSame(faceDown, image(3, 2));
        assertNotSame(faceDown, image(3, 3));
        Phone.sleep(1500);
        assertSame(faceDown, image(3, 2));
        assertSame(faceDown, image(3, 3));
    }

    /**
     * Reads the cell's private sprite and then its image.
     */
    private static Object image(int row, int col)
    {
        return ((Sprite) Board.field(Board.cell(row, col), "sprite")).image;
    }

    @Test
    public void bombsAppearCountDownEachTurnAndEndTheGameAtZero()
    {
        Board.play(3);
        // The bomb board is 7x7 and includes the corners (6,0) and (0,6).
        assertTrue(Board.cell(6, 0) != null && Board.cell(0, 6) != null);
        Vector free = new Vector();
        for (int row = 0; row < 7; row++)
        {
            for (int col = 0; col < 7; col++)
            {
                // the centre and its neighbour stay empty: a pair still fits
                if (Board.cell(row, col) != null && row == 3 && col > 2 && col < 5)
                {
                    continue;
                }
                if (Board.cell(row, col) != null)
                {
                    // Cells where the pattern gives 0 stay free for drops; the rest take steps 1
                    // and 2.
                    if ((row + 2 * col) % 3 == 0)
                    {
                        free.addElement(new int[] {row, col});
                    }
                    else
                    {
                        Board.put(row, col, (row + 2 * col) % 3);
                    }
                }
            }
        }
        Vector threats = (Vector) Board.field(HexBoard.instance, "threats");
        // Step-3 tiles differ from every step around them, so they fill cells without merging
        // until the board lists a threat.
        while (threats.isEmpty())
        {
            int[] cell = (int[]) free.remove(0);
            Board.next(3);
            Board.drop(cell[0], cell[1]);
        }
        Tile bomb = HexBoard.instance.cellAt(threats.elementAt(0));
        assertTrue(bomb.hasBomb);
        // A new bomb starts at 7 moves, and one more drop takes it to 6.
        assertEquals(7, bomb.moves);
        int[] cell = (int[]) free.remove(0);
        Board.next(3);
        Board.drop(cell[0], cell[1]);
        assertEquals(6, bomb.moves);
        // With moves set to 1 the next drop reaches zero, so the bomb's cell is expected to empty
        // and the game to end.
        bomb.moves = 1;
        cell = (int[]) free.remove(0);
        Board.next(3);
        Board.drop(cell[0], cell[1]);
        assertTrue(bomb.empty);
        Phone.waitFor(() -> Screen.current() instanceof ResultScreen);
    }
}
