package app.ui.dialog;

import app.game.core.Assets;
import tools.ui.util.UiUtils;

/**
 * Pause dialog with resume and main-menu buttons, and sound and music buttons in a row of their
 * own.
 */
public class PauseDialog extends BaseDialog {

    public final Assets assets;
    public e.b.a.u.a.k.j soundButton;
    public e.b.a.u.a.k.j musicButton;

    public PauseDialog() {
        super(Assets.instance.bundle.a("dialog.title.pause"));

        assets = Assets.instance;

        e.b.a.u.a.k.o resume = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.resume"), UiUtils.buttonStyle());
        DialogAction r = DialogAction.RESUME;
        B0.e0(resume);
        C0.o(resume, r);

        B0.e0(new e.b.a.u.a.b_2()).g(40);
        e.b.a.u.a.k.o mainMenu = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.mainMenu"), UiUtils.buttonStyle());
        DialogAction m = DialogAction.MENU;
        B0.e0(mainMenu);
        C0.o(mainMenu, m);

        // The first two images both use the "on" region and the third the "off" one. No listener
        // is attached to either button in this class.
        soundButton = new e.b.a.u.a.k.j(
                new e.b.a.u.a.l.j(assets.findRegion("sound_on_btn")),
                new e.b.a.u.a.l.j(assets.findRegion("sound_on_btn")),
                new e.b.a.u.a.l.j(assets.findRegion("sound_off_btn")));

        musicButton = new e.b.a.u.a.k.j(
                new e.b.a.u.a.l.j(assets.findRegion("music_on_btn")),
                new e.b.a.u.a.l.j(assets.findRegion("music_on_btn")),
                new e.b.a.u.a.l.j(assets.findRegion("music_off_btn")));

        // A separate inner row holds the sound and music buttons, spaced apart.
        e.b.a.u.a.k.n t = new e.b.a.u.a.k.n(null);
        t.t0(110);
        t.e0(soundButton);
        t.e0(new e.b.a.u.a.b_2()).g(40);
        t.e0(musicButton);
        A0.e0(t);

        d0(); }
}
