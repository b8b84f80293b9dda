package app.game.ui;

import app.ui.dialog.DialogAction;
import app.ui.dialog.GameOverDialog;

public class LeaderboardButtonListener extends GameOverDialog {
    public final GameScreen screen;

    public LeaderboardButtonListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void result(Object result) {
        // cancel() is called only for the leaderboard action, and before the listener runs. With no
        // listener the result is dropped.
        GameScreenListener l = screen.listener;
        if (l != null) {
            DialogAction action = (DialogAction) result;
            if (action == DialogAction.LEADERBOARD) cancel();
            l.onConfirmButton(action);
        }
    }
}
