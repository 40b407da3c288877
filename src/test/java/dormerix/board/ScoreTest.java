/*
 * Checks that addScore sets the real score at once, while the shown score catches up over repeated
 * animateScore calls.
 */
package dormerix.board;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The score's rules, without the game running. */
public class ScoreTest
{
    @Test
    public void shownScoreCountsUpInTensThenOnes()
    {
        Score.reset();
        Score.addScore(18);
        assertEquals(18, Score.score);
        assertEquals(0, Score.displayScore);
        // From 0 to 18, the first step adds 10 and the next eight add 1 each. A further step at 18
        // changes nothing.
        Score.animateScore();
        assertEquals(10, Score.displayScore);
        for (int i = 0; i < 8; i++)
        {
            Score.animateScore();
        }
        assertEquals(18, Score.displayScore);
        Score.animateScore();
        assertEquals(18, Score.displayScore);
    }
}
