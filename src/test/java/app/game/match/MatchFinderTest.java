/*
 * Tests MatchFinder from a start cell on a 9x9 board. It checks that lines of five or more on any
 * of the four axes are collected and that multi balls follow their joining rules. put places plain
 * balls from x, y pairs, and find returns the RemoveResult for one cell.
 */
package app.game.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrorel.colorlines.game.model.Ball;
import com.torrorel.colorlines.game.model.Ball.BallColor;
import com.torrorel.colorlines.game.model.Board;
import com.torrorel.colorlines.game.model.Cell;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class MatchFinderTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty board.
     */
    private final Board board = new Board(9);

    private void put(BallColor color, int... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            board.setBall(new Cell(xy[i], xy[i + 1]), new Ball(color, Ball.BallType.BALL));
        }
    }

    private RemoveResult find(int x, int y) {
        return new MatchFinder(board, new Cell(x, y)).findMatches();
    }

    @Test
    public void eachAxisClearsFiveOrMore() {
        // The four axes: vertical, horizontal and both diagonals.
        int[][] axes = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int[] d : axes) {
            board.clearCells(new HashSet<>(boardCells()));
            // i runs from -2 to 3, putting six balls through (4,4), e.g. from (2,6) to (7,1) on
            // axis 1,-1. All six are cleared, and a single line gives score 0.
            for (int i = -2; i <= 3; i++) put(BallColor.C2, 4 + d[0] * i, 4 + d[1] * i);
            RemoveResult result = find(4, 4);
            assertEquals("axis " + d[0] + "," + d[1], 6, new HashSet<>(result.cells).size());
            assertEquals(0, result.score);
        }
    }

    @Test
    public void fourInALineClearsNothing() {
        put(BallColor.C1, 0, 0, 1, 0, 2, 0, 3, 0);
        put(BallColor.C3, 4, 0);
        assertTrue(find(3, 0).cells.isEmpty());
    }

    @Test
    public void twoLinesScoreOne() {
        // Five balls across row 4 and five down column 4 share (4,4), so there are nine distinct
        // cells, and two lines give score 1 where one line gave 0.
        put(BallColor.C0, 0, 4, 1, 4, 2, 4, 3, 4, 4, 4, 4, 0, 4, 1, 4, 2, 4, 3);
        RemoveResult result = find(4, 4);
        assertEquals(9, new HashSet<>(result.cells).size());
        assertEquals(1, result.score);
    }

    @Test
    public void multiBallRules() {
        // a multi ball joins a line of one colour
        put(BallColor.C4, 0, 0, 1, 0, 3, 0, 4, 0);
        put(BallColor.MULTI, 2, 0);
        assertEquals(5, find(2, 0).cells.size());
        // a multi centre between two colours counts each side only when it has four
        put(BallColor.C5, 0, 2, 1, 2);
        put(BallColor.MULTI, 2, 2);
        put(BallColor.C6, 3, 2, 4, 2, 5, 2, 6, 2);
        List<Cell> cells = find(2, 2).cells;
        assertEquals(5, cells.size());
        // The C5 side has only two balls plus the multi ball, so (0,2) and (1,2) stay; the four C6
        // balls plus the multi centre make the five.
        assertTrue(!cells.contains(new Cell(0, 2)));
        // a plain ball stops at another colour even after a multi ball
        put(BallColor.C1, 0, 6, 1, 6);
        put(BallColor.MULTI, 2, 6);
        put(BallColor.C2, 3, 6, 4, 6);
        assertTrue(find(4, 6).cells.isEmpty());
    }

    private List<Cell> boardCells() {
        List<Cell> all = new java.util.ArrayList<>();
        for (int x = 0; x < 9; x++) for (int y = 0; y < 9; y++) all.add(new Cell(x, y));
        return all;
    }
}
