/*
 * Holds a spawn callback and the cells just filled, so the callback can run later as a delayed
 * scene action; run only forwards that list.
 */
package app.game.match;

import com.torrorel.colorlines.game.model.Cell;

import java.util.List;

public final class SpawnRunnable implements Runnable {
    public final GamePresenter.SpawnCallback callback;
    public final List<Cell> cells;

    public SpawnRunnable(GamePresenter.SpawnCallback callback, List<Cell> cells) {
        this.callback = callback;
        this.cells = cells;
    }

    @Override
    public final void run() {
        callback.onSpawned(cells);
    }
}
