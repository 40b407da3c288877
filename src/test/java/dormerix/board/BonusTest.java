/*
 * Tests the rescue, hammer and undo bonuses in basic mode (play(0)), and pointer control in
 * classic mode (play(1)). Each test sets up cells and the next piece through Board, then sets
 * Score.score above or below the cost. It fires the bonus with a key ('*' rescue, '0' hammer, '#'
 * undo) or a tap. It then checks the board, the piece, the cost in Score.slots and the score: at
 * 1000, a cost of 100 leaves 900, and the slot's cost becomes 200.
 */
package dormerix.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Phone;
import dormerix.menu.PauseMenuScreen;
import dormerix.ui.Screen;

import org.junit.Test;

/** Rescue, hammer and undo, each for its cost; and the pointer. */
public class BonusTest
{
    @Test
    public void rescueBringsAFittingPieceOnlyOnceTheScoreReachesItsCost()
    {
        Board.play(0);
        // Two step-4 tiles with (2,2) free between them, so a step-4 piece is the one that fits.
        Board.put(2, 1, 4);
        Board.put(2, 3, 4);
        Board.next(0);
        // 50 is below the cost of 100, so '*' must leave the step-0 piece and the cost as they
        // are.
        Score.score = 50;
        Phone.press('*');
        assertEquals(0, Board.piece().primarySprite.step);
        assertEquals(100, Score.slots[0]);
        Score.score = 1000;
        Phone.press('*');
        assertEquals(4, Board.piece().primarySprite.step);
        assertEquals(200, Score.slots[0]);
        assertEquals(900, Score.score);
    }

    @Test
    public void hammerSmashesTheTileItIsMovedOnto()
    {
        Board.play(0);
        Board.put(2, 4, 3);
        Board.put(1, 1, 3);
        Score.score = 1000;
        // '0' arms the hammer; three '6' moves and '5' are expected to bring it onto (2,4) and
        // smash only that tile.
        Phone.press('0');
        assertTrue(HexBoard.instance.hammerActive);
        Phone.press('6', '6', '6', '5');
        assertTrue(Board.empty(2, 4));
        assertFalse(Board.empty(1, 1));
        assertFalse(HexBoard.instance.hammerActive);
        assertEquals(200, Score.slots[1]);
        assertEquals(900, Score.score);
    }

    @Test
    public void undoTakesTheLastMoveBackOncePerMove()
    {
        Board.play(0);
        Board.next(2);
        // the piece lies under the bonus buttons here: the score that enables them comes once it is held
        Board.grab();
        // The drag is split into grab, move and release so that the score can be set in between.
        Score.score = 1000;
        Board.pointAt(2, 2, 2);
        Board.pointAt(2, 2, 0);
        Phone.sleep(1200);
        Board.next(5);
        // Undo is expected to empty the board and bring back the step-2 piece, replacing the step
        // 5 set just before.
        Phone.press('#');
        assertEquals(0, Board.occupied());
        assertEquals(2, Board.piece().primarySprite.step);
        assertEquals(200, Score.slots[2]);
        assertEquals(900, Score.score);
        // A second undo without a new move does nothing, so the cost stays at 200.
        Phone.press('#');
        assertEquals(200, Score.slots[2]);
    }

    @Test
    public void undoOfATurnAfterTheOneThatBroughtANewStepKeepsThatStepInPlay()
    {
        Board.play(0);
        // Two step-1 tiles and a third step-1 tile merge into step 2, which is expected to raise
        // colorLimit to 3; undoing the next drop must keep it at 3.
        Board.put(2, 1, 1);
        Board.put(2, 3, 1);
        Board.next(1);
        Board.drop(2, 2);
        assertEquals(3, Board.field(HexBoard.instance, "colorLimit"));
        Board.next(0);
        Board.drop(3, 2);
        Score.score = 1000;
        Phone.press('#');
        assertEquals(1, Board.occupied());
        assertEquals(3, Board.field(HexBoard.instance, "colorLimit"));
    }

    @Test
    public void pointerDragsThePieceAndTapsTheButtons()
    {
        Board.play(1);
        Board.next(0);
        Board.drop(2, 2);
        assertEquals(1, Board.occupied());
        Board.piece().doubled = true;
        // A tap near the top-left corner is expected to turn the pair to direction 5.
        Phone.touch(10, 10, 1);
        Phone.touch(10, 10, 0);
        assertEquals(5, Board.piece().direction);
        // Two step-4 tiles make a step-4 piece the one that fits, and the tap at (10,215) is
        // expected to give it as a rescue.
        Board.put(0, 3, 4);
        Board.put(1, 4, 4);
        Score.score = 1000;
        Phone.settle();
        Phone.touch(10, 215, 1);
        Phone.touch(10, 215, 0);
        assertEquals(200, Score.slots[0]);
        assertEquals(4, Board.piece().primarySprite.step);
        // A press at (170,215) is expected to open the pause menu.
        Phone.touch(170, 215, 1);
        assertTrue(Screen.current() instanceof PauseMenuScreen);
    }
}
