package app.ui.dialog;

public final class ThemeToggleListener extends e.b.a.u.a.l.c_2 {
    public final SettingsDialog owner;

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        // An unknown current theme gives indexOf -1, so index 0.
        int index = this.owner.themes.indexOf(this.owner.userSettings.getTheme()) + 1;
        // Wraps around: with three themes, index 3 becomes 0. An empty list fails at get(0).
        if (index == this.owner.themes.size()) {
            index = 0;
        }

        this.owner.userSettings.setTheme(this.owner.themes.get(index));
        e.b.a.u.a.k.i preview = this.owner.themePreview;
        e.b.a.u.a.l.d_2 drawable = this.owner.previewImages.get(this.owner.userSettings.getTheme());
        preview.S(drawable);
    }

    public ThemeToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }
}
