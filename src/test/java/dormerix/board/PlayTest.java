/*
 * Tests basic mode, the keys and the merging rules on a new game started before each test. Three
 * or more touching tiles of one step merge into one tile of the next step on the cell just filled.
 * A merge scores the number of tiles times the new step, and a chain multiplies the sum by the
 * number of merges. Past the last step the group clears its neighbours and allows the joker, step
 * 7, which takes the step of the group it touches.
 */
package dormerix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Phone;
import dormerix.menu.ResultScreen;
import dormerix.ui.Screen;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** Basic mode and the merging rules. */
public class PlayTest
{
    @Before
    public void basicGame()
    {
        // Runs before each test, so each test starts on a new basic game.
        Board.play(0);
    }

    @Test
    public void keysMoveThePieceOverTheBoardAndFivePlacesIt()
    {
        // '6' only moves the piece; '5' places it, and the tile counts after 300 ms.
        Phone.press('6', '6', '6');
        assertEquals(0, Board.occupied());
        Phone.press('5');
        Phone.sleep(300);
        assertEquals(1, Board.occupied());
    }

    @Test
    public void threeTouchingTilesMergeIntoTheNextStepTwoDoNot()
    {
        // Two touching step-0 tiles neither merge nor score.
        Board.put(2, 1, 0);
        Board.next(0);
        Board.drop(2, 2);
        assertEquals(2, Board.occupied());
        assertEquals(0, Score.score);
        Board.next(0);
        // The third touching tile merges all three into a step-1 tile on (2,3), scoring 3 × 1 = 3.
        Board.drop(2, 3);
        assertEquals(1, Board.occupied());
        assertFalse(Board.empty(2, 3));
        assertEquals(1, Board.cell(2, 3).getStep());
        assertEquals(3, Score.score);
        assertEquals(3, Score.displayScore);
        // the merge's moving tiles: none of those that reached their parent is left to move
        Vector leaves = (Vector) Board.field(Board.field(HexBoard.instance, "mergeState"), "leaves");
        // Each moving tile left after the merge must still be among its parent's children.
        for (int i = 0; i < leaves.size(); i++)
        {
            Node node = (Node) leaves.elementAt(i);
            assertTrue(node.parent.children.contains(node));
        }
    }

    @Test
    public void chainedMergesMultiplyTheScoreAsACombo()
    {
        // Dropping step 0 on (2,2) merges it with the two 0s into a 1, which merges with the two
        // 1s into a 2.
        Board.put(2, 1, 0);
        Board.put(2, 3, 0);
        Board.put(1, 2, 1);
        Board.put(3, 2, 1);
        Board.next(0);
        Board.drop(2, 2);
        assertEquals(1, Board.occupied());
        assertEquals(2, Board.cell(2, 2).getStep());
        // 3 × 1 for the first merge plus 3 × 2 for the second, doubled for a chain of two: 18.
        assertEquals((3 * 1 + 3 * 2) * 2, Score.score);
    }

    @Test
    public void mergingPastTheLastStepClearsTheNeighboursAndAllowsTheJoker()
    {
        // Three step-6 tiles merge past the last step: (2,2) and its neighbour (3,2) are expected
        // to empty, while (1,1) is expected to stay.
        Board.put(2, 1, 6);
        Board.put(2, 3, 6);
        Board.put(3, 2, 0);
        Board.put(1, 1, 2);
        Board.next(6);
        Board.drop(2, 2);
        assertTrue(Board.empty(2, 2));
        assertTrue(Board.empty(3, 2));
        assertFalse(Board.empty(1, 1));
        assertTrue(Joker.allowSpecial);
    }

    @Test
    public void jokerTakesTheStepOfTheGroupItTouches()
    {
        // allowSpecial is set by hand so that step 7 can be dropped; between two step-3 tiles it
        // acts as a 3, and the three merge into 4.
        Joker.allowSpecial = true;
        Board.put(2, 1, 3);
        Board.put(2, 3, 3);
        Board.next(7);
        Board.drop(2, 2);
        assertEquals(1, Board.occupied());
        assertEquals(4, Board.cell(2, 2).getStep());
    }

    @Test
    public void fullBoardOpensTheResultScreen()
    {
        // Steps 0 to 2 in the fill pattern never put three alike together, and the step-5 piece
        // fills the last cell, so the game ends.
        Board.fillAllBut(5, 2, 2);
        Board.next(5);
        Board.drop(2, 2);
        Phone.waitFor(() -> Screen.current() instanceof ResultScreen);
    }
}
