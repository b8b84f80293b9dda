/*
 * A pause dialog whose result is cast to DialogAction and passed to the screen's current listener
 * as onCancelButton; it is dropped while no listener is set.
 */
package app.game.ui;

import app.ui.dialog.DialogAction;
import app.ui.dialog.PauseDialog;

public class CancelButtonListener extends PauseDialog {
    public final GameScreen screen;

    public CancelButtonListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void result(Object result) {
        GameScreenListener l = screen.listener;
        if (l != null) l.onCancelButton((DialogAction) result);
    }
}
