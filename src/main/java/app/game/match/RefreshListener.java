package app.game.match;

import com.torrorel.colorlines.game.model.Cell;

import java.util.List;

/**
 * Starts a new game once the balls were spawned.
 */
public final class RefreshListener implements GamePresenter.SpawnCallback {
    public final GamePresenter logic;

    public RefreshListener(GamePresenter logic) {
        this.logic = logic;
    }

    @Override
    public void onSpawned(List<? extends Cell> cells) {
        // The spawned cells are ignored; the new game starts only after spawning has finished.
        logic.startNewGame();
    }
}
