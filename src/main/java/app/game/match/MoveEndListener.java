package app.game.match;

import com.torrorel.colorlines.game.model.Cell;

import ads.LauncherBridge;
import app.game.ui.GameScreen;

import java.util.List;

/**
 * Shows the help dialog after balls were spawned, and the banner unless it is switched off.
 */
public final class MoveEndListener implements GamePresenter.SpawnCallback {
    public final GamePresenter logic;

    public MoveEndListener(GamePresenter logic) {
        this.logic = logic;
    }

    @Override
    public void onSpawned(List<? extends Cell> cells) {
        GameScreen view = logic.gameView;
        // The help dialog is shown on the screen's stage after every spawn.
        view.startSavedDialog.show(view.stage);
        // The banner is shown only when ads are not switched off. platformHandler must be a
        // LauncherBridge or this cast throws.
        if (! ((LauncherBridge) logic.platformHandler).areAdsSwitchedOff()) {
            logic.platformHandler.showBanner();
        }
    }
}
