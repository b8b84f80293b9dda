package app.screens;

public class PlayButtonListener extends e.b.a.u.a.l.c_2 {
    public final MenuScreen menu;

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        // A tap passes straight to startGame; the menu does nothing else.
        menu.game.startGame();
    }

    public PlayButtonListener(final MenuScreen menu) {
        super();
        this.menu = menu;
    }
}
