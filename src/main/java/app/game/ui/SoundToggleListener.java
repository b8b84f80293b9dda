package app.game.ui;

import e.b.a.u.a.l.c_2;

public class SoundToggleListener extends c_2 {
    public final GameScreen screen;

    public SoundToggleListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        GameScreenListener l = screen.listener;
        if (l != null) {
            // The requested sound state is the negation of soundButton.p0 at click time.
            l.setSoundEnabled(!screen.settingsDialog.soundButton.p0);
        }
    }
}
