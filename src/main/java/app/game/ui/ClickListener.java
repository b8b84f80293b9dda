/*
 * Dialog whose result goes to the screen listener's onOtherButton, if a listener is set.
 */
package app.game.ui;

import app.ui.dialog.DialogAction;
import app.ui.dialog.StartSavedDialog;

/**
 * Dialog passing the chosen action to the screen listener.
 */
public class ClickListener extends StartSavedDialog {
    public final GameScreen screen;

    public ClickListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void result(Object result) {
        GameScreenListener listener = screen.listener;
        if (listener != null) {
            // The cast throws ClassCastException if the result is not a DialogAction.
            listener.onOtherButton((DialogAction) result);
        }
    }
}
