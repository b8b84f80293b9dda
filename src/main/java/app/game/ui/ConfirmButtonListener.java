/*
 * A game-over dialog with an ad option whose result is cast to DialogAction and passed to the
 * screen's current listener through onConfirmButton; it is dropped while none is set.
 */
package app.game.ui;

import app.ui.dialog.DialogAction;
import app.ui.dialog.GameOverAdDialog;

public class ConfirmButtonListener extends GameOverAdDialog {
    public final GameScreen screen;

    public ConfirmButtonListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void result(Object result) {
        GameScreenListener l = screen.listener;
        if (l != null) l.onConfirmButton((DialogAction) result);
    }
}
