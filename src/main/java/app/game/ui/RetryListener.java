/*
 * Click listener that calls onPauseClicked on the screen's listener.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Click listener forwarding to the screen listener's pause handler.
 */
public class RetryListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    public final GameScreen screen;

    public RetryListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The listener is read at click time, so a listener set later is used; with none set the
        // click is ignored.
        GameScreenListener listener = screen.listener;
        if (listener != null) {
            listener.onPauseClicked();
        }
    }
}
