/*
 * After balls spawn, runs MatchFinder on each spawned cell that still holds a ball and clears
 * every line it finds from the board. It merges all removed cells and scores into one
 * RemoveResult, which then goes to addBonusScore. A non-empty merged list is animated and runs
 * onDone afterwards through ChainedRunnable; an empty one runs onDone at once.
 */
package app.game.match;

import com.torrorel.colorlines.game.model.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for lines through newly spawned balls and removes them.
 */
public final class AutoRemoveListener implements GamePresenter.SpawnCallback {
    public final GamePresenter logic;
    public final Runnable onDone;

    public AutoRemoveListener(GamePresenter logic, Runnable onDone) {
        this.logic = logic;
        this.onDone = onDone;
    }

    @Override
    public void onSpawned(List<? extends Cell> cells) {
        GamePresenter presenter = logic;
        Runnable done = onDone;
        RemoveResult result = new RemoveResult();
        for (Cell spawned : cells) {
            // Clearing inside the loop means a spawned ball that was part of a line found for an
            // earlier cell is already gone, so it is skipped here.
            if (presenter.board.getBall(spawned) != null) {
                MatchFinder linesFinder = new MatchFinder(presenter.board, spawned);
                RemoveResult removeResult = linesFinder.findMatches();
                presenter.board.clearCells(removeResult.cells);
                if (removeResult.cells != null) {
                    if (result.cells == null) {
                        result.cells = new ArrayList<>();
                    }
                    // merge the removed cells into one result
                    result.cells.addAll(removeResult.cells);
                    // Scores add up: lines worth 10 and 12 give a merged score of 22.
                    result.score += removeResult.score;
                }
            }
        }
        presenter.addBonusScore(result);
        List<Cell> cellsToRemove = result.cells;
        if (!cellsToRemove.isEmpty()) {
            presenter.gameView.animateClear(result, presenter.score,
                    new ChainedRunnable(presenter, done), true);
        } else {
            done.run();
        }
    }
}
