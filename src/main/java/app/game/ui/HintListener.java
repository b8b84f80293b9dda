/*
 * Click listener that calls onUndoClicked on the screen's listener.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Click listener forwarding to the screen listener's undo handler.
 */
public class HintListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    public final GameScreen screen;

    public HintListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The listener is read at click time, so one set after construction is used; with no
        // listener the click does nothing.
        GameScreenListener listener = screen.listener;
        if (listener != null) {
            listener.onUndoClicked();
        }
    }
}
