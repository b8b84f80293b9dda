/*
 * Tutorial dialog that reports its not-show-again checkbox state to setTutorialDisabled.
 */
package app.game.ui;

import app.ui.dialog.TutorialDialog;

/**
 * Tutorial dialog passing its checkbox state to the screen listener.
 */
public class ScoreChangeListener extends TutorialDialog {
    public final GameScreen screen;

    public ScoreChangeListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void result(Object result) {
        GameScreenListener listener = screen.listener;
        if (listener != null) {
            // The result argument is ignored; only the checkbox decides, and nothing happens
            // without a listener.
            listener.setTutorialDisabled(notShowAgainCheckbox.isChecked());
        }
    }
}
