/*
 * Click handler that saves the music setting on the owning SettingsDialog's userSettings from the
 * state of its musicToggle.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class MusicToggleListener extends ClickListener {
    public final SettingsDialog owner;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Like SoundToggleListener, stores the inverse of musicToggle.isChecked() as the music setting.
        this.owner
                .userSettings
                .setMusicOn(!this.owner.musicToggle.isChecked());
    }

    /**
     * Only the reference is stored. userSettings and musicToggle are read at click time.
     */
    public MusicToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }
}
