package app.game.ui;

import app.ui.dialog.ContinueForAdDialog;
import app.ui.dialog.DialogAction;

public class HelpButtonListener extends ContinueForAdDialog {
    public final GameScreen screen;

    public HelpButtonListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void result(Object result) {
        GameScreenListener l = screen.listener;
        // The revive dialog reports through onHelpButton, not onConfirmButton. It is ignored
        // with no listener.
        if (l != null) l.onHelpButton((DialogAction) result);
    }
}
