package app.ui.dialog;

import app.game.core.Assets;
import tools.ui.util.UiUtils;
import e.b.a.u.a.k.q;

/**
 * Game-over variant with a watch-ad button and message alongside replay and main menu.
 */
public class GameOverAdDialog extends BaseDialog {

    public final e.b.a.u.a.k.l highScoreLabel;
    public final Assets assets;
    public final String highScoreText;

    public GameOverAdDialog() {
        super(Assets.instance.bundle.a("dialog.title.gameOver"));

        assets = Assets.instance;

        A0.t0(150);
        A0.s0(40);


        // Unlike GameOverDialog, this text is taken unformatted, with no score.
        highScoreText = assets.bundle.a("dialog.text.newHighScore");
        highScoreLabel = new e.b.a.u.a.k.l(highScoreText, UiUtils.labelStyle());
        highScoreLabel.T(1);
        highScoreLabel.g_3 = true;
        highScoreLabel.T(1);
        A0.e0(highScoreLabel);
        A0.u0();


        e.b.a.u.a.k.l adWatchMessage = new e.b.a.u.a.k.l(assets.bundle.a("dialog.text.watch_ad"), UiUtils.labelStyle());
        A0.e0(adWatchMessage);
        adWatchMessage.T(1);

        // Each button gets a fresh style from UiUtils.buttonStyle rather than one shared instance.
        w0(assets.bundle.a("dialog.button.watch_ad"), DialogAction.WATCH_AD, UiUtils.buttonStyle());
        V = q.g_2.b(5f);
        H = true;
        B0.e0(new e.b.a.u.a.b_2()).g(20);
        w0(assets.bundle.a("dialog.button.replay"), DialogAction.REPLAY, UiUtils.buttonStyle());
        B0.e0(new e.b.a.u.a.b_2()).g(20);
        w0(assets.bundle.a("dialog.button.mainMenu"), DialogAction.MENU, UiUtils.buttonStyle());

        d0(); }

    /**
     * Returns 780 and 700 in place of the base 700 and 500.
     */
    @Override
    public float d() {
        return 780f; }

    @Override
    public float e() {
        return 700f; }
}
