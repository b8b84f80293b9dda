/*
 * Click handler that updates the owning SettingsDialog's sound setting from its soundToggle on
 * each click.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class SoundToggleListener extends ClickListener {
    public final SettingsDialog owner;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Saves the inverse of soundToggle.isChecked() as the sound setting.
        this.owner.userSettings.setSoundOn(!this.owner.soundToggle.isChecked());
    }

    /**
     * Only the reference is kept; the owner's fields are read when a click arrives.
     */
    public SoundToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }
}
