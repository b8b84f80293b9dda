package app.screens;

public class SettingsButtonListener extends e.b.a.u.a.l.c_2 {
    public final MenuScreen menu;

    @Override
    public void l(e.b.a.u.a.f_2 event, float x, float y) {
        // Opens the settings dialog on the menu's own stage, which receives input.
        menu.settingsDialog.z0(menu.stage);
    }

    public SettingsButtonListener(final MenuScreen menu) {
        super();
        this.menu = menu;
    }
}
