/*
 * Callbacks for the screen's buttons, toggles and dialogs; GameScreen holds one in its public
 * listener field, which may be null.
 */
package app.game.ui;

import app.ui.dialog.DialogAction;

public interface GameScreenListener {
    void onPauseClicked();

    void onUndoClicked();

    void onBallSelected(int x, int y);

    void onCancelButton(DialogAction action);

    void onConfirmButton(DialogAction action);

    void onOtherButton(DialogAction action);

    void setTutorialDisabled(boolean disabled);

    void setSoundEnabled(boolean enabled);

    void setMusicEnabled(boolean enabled);

    void onHelpButton(DialogAction action);
}
