package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class MusicToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    public final GameScreen screen;

    public MusicToggleListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        GameScreenListener l = screen.listener;
        if (l != null) {
            // The requested music state is the negation of musicButton.isChecked() at click time.
            l.setMusicEnabled(!screen.pauseDialog.musicButton.isChecked());
        }
    }
}
