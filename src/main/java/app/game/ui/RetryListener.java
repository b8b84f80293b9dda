package app.game.ui;

/**
 * Click listener forwarding to the screen listener's pause handler.
 */
public class RetryListener extends e.b.a.u.a.l.c_2 {
    public final GameScreen screen;

    public RetryListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        GameScreenListener listener = screen.listener;
        if (listener != null) {
            // A click only calls onPauseClicked; without a listener it is ignored.
            listener.onPauseClicked();
        }
    }
}
