package app.ui.dialog;

public final class SoundToggleListener extends e.b.a.u.a.l.c_2 {
    public final SettingsDialog owner;

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        // Saves the inverse of soundToggle.p0 as the sound setting.
        this.owner.userSettings.setSoundOn(!this.owner.soundToggle.p0);
    }

    public SoundToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }
}
