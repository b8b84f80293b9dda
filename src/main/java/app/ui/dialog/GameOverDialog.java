package app.ui.dialog;

import app.game.core.Assets;
import tools.ui.util.UiUtils;
import e.b.a.v.a0;
import e.b.a.v.t;
import e.b.a.v.u;

/**
 * Game-over dialog with a high-score label, a success effect and replay, leaderboard and main-menu
 * buttons.
 */
public class GameOverDialog extends BaseDialog {

    public final e.b.a.u.a.k.l highScoreLabel;
    public final Assets assets;
    public final String highScoreText;
    public e.b.a.u.a.k.i successEffect;

    public GameOverDialog() {
        super(Assets.instance.bundle.a("dialog.title.gameOver"));

        assets = Assets.instance;

        A0.t0(150);
        A0.s0(40);

        // success effect
        successEffect = new e.b.a.u.a.k.i(assets.findRegion("success_effect"));
        successEffect.o_2 = 4.0F;
        successEffect.p_2 = 4.0F;
        UiUtils.placeAt(successEffect, 400f, 240f);
        successEffect.I(1);
        // Taken from the pool for its class instead of constructed, and the pool is stored on the
        // action.
        t pool = u.b(e.b.a.u.a.j.j.class);
        e.b.a.u.a.a pooled = (e.b.a.u.a.a) pool.d();
        pooled.c = pool;
        e.b.a.u.a.j.j popout = (e.b.a.u.a.j.j) pooled;
        popout.j = 1.0F;
        popout.d = 0.1F;
        popout.f = null;
        successEffect.k(UiUtils.wrapAction(popout));
        // insert as the first child so it is drawn below the rest of the dialog
        e.b.a.u.a.e_2 parent = successEffect.b;
        // If the effect already belongs to this dialog, nothing moves. Another parent gives it up
        // first.
        insert: {
            if (parent != null) {
                if (parent == this) {
                    break insert; }
                parent.Y(successEffect, false); }
            a0 children = s;
            // An empty child list is appended to. Otherwise the effect goes in at index 0.
            if (children.e_4 <= 0) {
                children.c(successEffect); }
            else {
                children.l(0, successEffect); }
            successEffect.b = this;
            successEffect.a_4 = a_4;
            g(); }
        successEffect.g_3 = false;

        // Formatted with a score of 0 at construction time.
        highScoreText = assets.format("dialog.text.newHighScore", 0);
        highScoreLabel = new e.b.a.u.a.k.l(highScoreText, UiUtils.labelStyle());
        highScoreLabel.T(1);
        highScoreLabel.g_3 = true;
        highScoreLabel.T(1);
        A0.e0(highScoreLabel);

        e.b.a.u.a.k.o.a buttonStyle = UiUtils.buttonStyle();

        // Spaces around the replay and leaderboard texts pad those buttons.
        w0(" " + assets.bundle.a("dialog.button.replay") + " ", DialogAction.REPLAY, buttonStyle);
        B0.e0(new e.b.a.u.a.b_2()).g(10);
        w0(" " + assets.bundle.a("menu.button.leaderboard") + " ", DialogAction.LEADERBOARD, buttonStyle);
        B0.e0(new e.b.a.u.a.b_2()).g(10);
        w0(assets.bundle.a("dialog.button.mainMenu"), DialogAction.MENU, buttonStyle);

        // Applies 0.9 to every button added above. Buttons added after this loop are not touched.
        for (e.b.a.u.a.k.d_2 cell : B0.D) {
            if (cell.w instanceof e.b.a.u.a.k.o) {
                e.b.a.u.a.k.o btn = (e.b.a.u.a.k.o) cell.w;
                btn.u0.U(0.9f); }}

        d0(); }

    @Override
    public float d() {
        return 800f; }
}
