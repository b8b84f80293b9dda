/*
 * Finds the runs of same-coloured balls that pass through one cell on a square board, and reports
 * which cells to remove and a bonus score. findMatches checks the four axes through startCell in
 * turn. For each axis, collectLine walks outward in both opposite directions and mergeLines joins
 * the two halves. dominantColor decides which colour a run that mixes MULTI balls with plain balls
 * counts as, and cellAt keeps every step on the board.
 */
package app.game.match;

import com.torrorel.colorlines.game.model.Ball.BallColor;
import com.torrorel.colorlines.game.model.Board;
import com.torrorel.colorlines.game.model.Cell;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MatchFinder {

    public Board board;
    public Cell startCell;

    public MatchFinder(Board board, Cell startCell) {
        this.board = board;
        this.startCell = startCell;
    }

    /**
     * The start cell is never part of a merged line, so it is appended once at the end, and only
     * when at least one axis matched.
     */
    public RemoveResult findMatches() {

        RemoveResult removeResult = new RemoveResult();

        // Counts the axes that produced a match, not the cells; only the score uses it.
        int lineCounter = 0;

        LinkedList<Cell> removeLine = new LinkedList<Cell>();

        //Vertical
        List<Cell> leftLine = collectLine(startCell, 0, -1);
        List<Cell> rightLine = collectLine(startCell, 0, 1);

        // collectLine returns a LinkedList, so these casts back from List always succeed.
        List<Cell> line = mergeLines(startCell, (LinkedList<Cell>) leftLine, (LinkedList<Cell>) rightLine);

        if (!line.isEmpty()) lineCounter++;
        removeLine.addAll(line);

        //Horizontal
        leftLine = collectLine(startCell, -1, 0);
        rightLine = collectLine(startCell, 1, 0);

        line = mergeLines(startCell, (LinkedList<Cell>) leftLine, (LinkedList<Cell>) rightLine);

        if (!line.isEmpty()) lineCounter++;
        removeLine.addAll(line);

        //Right-Up & Left-Down Diagonal 1
        leftLine = collectLine(startCell, -1, -1);
        rightLine = collectLine(startCell, 1, 1);

        line = mergeLines(startCell, (LinkedList<Cell>) leftLine, (LinkedList<Cell>) rightLine);

        if (!line.isEmpty()) lineCounter++;
        removeLine.addAll(line);

        //Left-Up & Right-Down Diagonal 2
        leftLine = collectLine(startCell, 1, -1);
        rightLine = collectLine(startCell, -1, 1);

        line = mergeLines(startCell, (LinkedList<Cell>) leftLine, (LinkedList<Cell>) rightLine);

        if (!line.isEmpty()) lineCounter++;
        removeLine.addAll(line);

        //Add start cell to remove list
        if (!removeLine.isEmpty()) removeLine.add(startCell);

        removeResult.cells = removeLine;
        // Bonus for crossing lines: one matching axis gives 0, two give 1, and all four give 3.
        removeResult.score = lineCounter > 1 ? lineCounter - 1 : 0;

        return removeResult;
    }

    /**
     * Walks from the neighbour of startCell in steps of (x, y) and returns the consecutive cells
     * that join its run, nearest first. It stops at the board edge, at an empty cell or at the
     * first ball that does not fit, and it never includes startCell.
     */
    public final LinkedList<Cell> collectLine(Cell startCell, int x, int y) {

        LinkedList<Cell> line = new LinkedList<Cell>();

        Cell currentCell = cellAt(startCell.getX() + x, startCell.getY() + y);

        while (currentCell != null && board.getBall(currentCell) != null) {

            boolean isValid = false;

            // A MULTI start takes its colour from the run so far: the next ball fits if it is
            // MULTI, if the run is empty or if it matches the run's dominant colour. For example,
            // RED then MULTI then BLUE stops before BLUE. A plain start accepts only its own
            // colour and MULTI balls.
            if (board.getBall(startCell).getColor() == BallColor.MULTI) {

                if (board.getBall(currentCell).getColor() == BallColor.MULTI
                        || line.isEmpty()
                        || dominantColor(line) == board.getBall(currentCell).getColor()
                        || dominantColor(line) == BallColor.MULTI
                        ) {

                    isValid = true;
                }

            } else if (board.getBall(startCell).getColor() == board.getBall(currentCell).getColor()
                    || board.getBall(currentCell).getColor() == BallColor.MULTI) {

                isValid = true;

            }

            if (isValid) {
                line.add(currentCell);
                currentCell = cellAt(currentCell.getX() + x, currentCell.getY() + y);
            } else break;
        }

        return line;
    }

    /**
     * Returns the colour of the last non-MULTI ball in the line, MULTI if every ball is MULTI, and
     * null for an empty line.
     */
    public final BallColor dominantColor(LinkedList<Cell> line) {

        BallColor realColor = null;
        BallColor multiColor = null;

        for (Cell cell : line) {
            BallColor color = board.getBall(cell).getColor();

            if (color == BallColor.MULTI) {
                multiColor = color;
            } else {
                realColor = color;
            }
        }

        return realColor == null ? multiColor : realColor;
    }

    /**
     * Returns a new Cell for coordinates inside the size-by-size board, or null outside it, which
     * ends the walk in collectLine.
     */
    public final Cell cellAt(int x, int y) {

        if (x > -1 && x < board.getSize() && y > -1 && y < board.getSize()) {
            return new Cell(x, y);
        } else {
            return null;
        }
    }

    /**
     * Joins the halves on either side of cell and returns them only when they hold more than three
     * cells, so a match counts five or more in a row once cell itself is added. Otherwise it
     * returns an empty list.
     */
    public final List<Cell> mergeLines(Cell cell, LinkedList<Cell> left, LinkedList<Cell> right) {

        LinkedList<Cell> fullLine = new LinkedList<Cell>();
        BallColor ballColor = board.getBall(cell).getColor();

        if (ballColor == BallColor.MULTI && !left.isEmpty() && !right.isEmpty()) {

            BallColor leftColor = dominantColor(left);
            BallColor rightColor = dominantColor(right);

            // A MULTI centre between two different plain colours cannot join them into one run, so
            // each half must exceed three cells on its own. For example, 4 RED on the left and 2
            // BLUE on the right keeps only the 4 RED.
            if (leftColor != rightColor && leftColor != BallColor.MULTI && rightColor != BallColor.MULTI) {

                if (left.size() > 3) fullLine.addAll(left);
                if (right.size() > 3) fullLine.addAll(right);

            } else {
                fullLine.addAll(left);
                fullLine.addAll(right);
            }
        } else {

            fullLine.addAll(left);
            fullLine.addAll(right);
        }

        return fullLine.size() > 3 ? fullLine : new ArrayList<Cell>();
    }

}
