package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class SoundToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    public final GameScreen screen;

    public SoundToggleListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        GameScreenListener l = screen.listener;
        if (l != null) {
            // The requested sound state is the negation of soundButton.isChecked() at click time.
            l.setSoundEnabled(!screen.pauseDialog.soundButton.isChecked());
        }
    }
}
