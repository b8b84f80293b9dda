/*
 * Runs after a clear animation: removes each listed cell's ball actor from the board, nulls its
 * balls entry, then calls onDone.
 */
package app.game.ui;

import com.torrorel.colorlines.game.model.Cell;

import java.util.Iterator;
import java.util.List;

/**
 * Runnable for removing cells from view after animation.
 */
public class RemoveCellsRunnable implements Runnable {
    public final Runnable onDone;
    public final BoardGroup view;
    public final List<Cell> cells;

    public RemoveCellsRunnable(BoardGroup view, List<Cell> cells, Runnable onDone) {
        this.view = view;
        this.cells = cells;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        Iterator<Cell> cellIterator = cells.iterator();
        while (cellIterator.hasNext()) {
            // remove actor from board
            Cell removed = cellIterator.next();
            // Every listed cell must still hold an actor; an empty entry or a cell listed twice
            // throws NullPointerException here.
            view.balls[removed.getX()][removed.getY()].remove();
            view.balls[removed.getX()][removed.getY()] = null;
        }
        onDone.run();
    }
}
