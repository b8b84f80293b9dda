package app.ui.dialog;

public final class MusicToggleListener extends e.b.a.u.a.l.c_2 {
    public final SettingsDialog owner;

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        // Like SoundToggleListener, stores the inverse of musicToggle.p0 as the music setting.
        this.owner
                .userSettings
                .setMusicOn(!this.owner.musicToggle.p0);
    }

    public MusicToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }
}
