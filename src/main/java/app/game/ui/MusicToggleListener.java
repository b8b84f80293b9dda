package app.game.ui;

import e.b.a.u.a.l.c_2;

public class MusicToggleListener extends c_2 {
    public final GameScreen screen;

    public MusicToggleListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        GameScreenListener l = screen.listener;
        if (l != null) {
            // The requested music state is the negation of musicButton.p0 at click time.
            l.setMusicEnabled(!screen.settingsDialog.musicButton.p0);
        }
    }
}
