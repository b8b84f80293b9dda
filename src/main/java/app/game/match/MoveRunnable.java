/*
 * Finishes a move by looking for lines through the given cell. With none, new balls spawn and
 * AutoRemoveListener checks them before HighScoreCheck runs; otherwise the lines are cleared and
 * animated, and HighScoreCheck runs afterwards through AfterClearRunnable.
 */
package app.game.match;

import com.torrorel.colorlines.game.model.Cell;

import java.util.List;

/**
 * Looks for lines through the given cell and clears them, or spawns new balls if there are none.
 */
public final class MoveRunnable implements Runnable {
    public final GamePresenter logic;
    public final Cell cell;

    public MoveRunnable(GamePresenter logic, Cell cell) {
        this.logic = logic;
        this.cell = cell;
    }

    @Override
    public final void run() {
        GamePresenter presenter = logic;
        Cell target = cell;
        MatchFinder linesFinder = new MatchFinder(presenter.board, target);
        RemoveResult removeResult = linesFinder.findMatches();
        List<Cell> cellsToRemove = removeResult.cells;
        HighScoreCheck highScoreCheck = new HighScoreCheck(presenter);
        presenter.addBonusScore(removeResult);
        // remove balls?
        if (cellsToRemove.isEmpty()) {
            // no removal
            presenter.spawnBalls(new AutoRemoveListener(presenter, highScoreCheck));
        } else {
            // The board model is cleared before the animation starts, so the board already matches
            // the outcome while the view is still animating.
            presenter.board.clearCells(cellsToRemove);
            presenter.gameView.animateClear(removeResult, presenter.score,
                        new AfterClearRunnable(presenter, highScoreCheck), true);
        }
    }
}
