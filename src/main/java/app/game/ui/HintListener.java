package app.game.ui;

/**
 * Click listener forwarding to the screen listener's undo handler.
 */
public class HintListener extends e.b.a.u.a.l.c_2 {
    public final GameScreen screen;

    public HintListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        GameScreenListener listener = screen.listener;
        if (listener != null) {
            // A click only calls onUndoClicked; without a listener it is ignored.
            listener.onUndoClicked();
        }
    }
}
