package app.ui.dialog;

import app.game.core.Assets;
import app.game.core.widget.BallIcon;
import tools.ui.util.UiUtils;
import e.b.a.u.a.k.q;

/**
 * Remove-ads dialog with buy, restore and cancel buttons and a status line.
 */
public class RemoveAdsDialog extends BaseDialog {

    public final e.b.a.u.a.k.l statusLabel;
    public final Assets assets;
    public final e.b.a.u.a.k.o buyButton;
    public final e.b.a.u.a.k.o restoreButton;

    public RemoveAdsDialog() {
        super(Assets.instance.bundle.a("dialog.title.removeAds"));

        assets = Assets.instance;

        A0.t0(150);
        A0.s0(50);

        // Starts empty. showLoading fills it before the constructor ends.
        statusLabel = new e.b.a.u.a.k.l("", UiUtils.labelStyle());
        statusLabel.T(1);
        A0.e0(statusLabel);
        A0.u0();

        e.b.a.u.a.k.l bundledThemesPromo = new e.b.a.u.a.k.l(assets.bundle.a("dialog.text.bundledThemePromo"), UiUtils.labelStyle());
        bundledThemesPromo.T(1);
        e.b.a.u.a.k.d_2 cell = A0.e0(bundledThemesPromo);
        cell.k = q.g_2.b(20);
        A0.u0();

        e.b.a.u.a.k.n colours = new e.b.a.u.a.k.n(null);
        colours.t0(20);
        A0.e0(colours);

        // Inclusive bound: seven icons, BALL_C0_FLOWER through BALL_C6_FLOWER.
        for (int i = 0; i <= 6; i++) {
            e.b.a.r.q.n reg = assets.findRegion("BALL_C" + i + "_FLOWER");
            colours.e0(new BallIcon(reg)); }

        buyButton = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.buy"), UiUtils.buttonStyle());
        // Buy is bound to DialogAction.OK rather than a value of its own.
        DialogAction r = DialogAction.OK;
        B0.e0(buyButton);
        C0.o(buyButton, r);
        B0.e0(new e.b.a.u.a.b_2()).g(20);
        restoreButton = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.restorePurchase"), UiUtils.buttonStyle());
        restoreButton.u0.U(0.8f);
        DialogAction m = DialogAction.RESTORE_PURCHASE;
        B0.e0(restoreButton);
        C0.o(restoreButton, m);
        B0.e0(new e.b.a.u.a.b_2()).g(20);
        w0(assets.bundle.a("dialog.button.cancel"), DialogAction.CANCEL, UiUtils.buttonStyle());

        showLoading();

        d0(); }

    /**
     * Sets the loading text and q0 on both buttons. z0 calls it on every display.
     */
    public final void showLoading() {
        statusLabel.W(assets.bundle.a("dialog.text.loading"));
        buyButton.q0 = true;
        restoreButton.q0 = true; }

    /**
     * Same button state as showLoading, with the processing text.
     */
    public final void showProcessing() {
        statusLabel.W(assets.bundle.a("dialog.text.processing"));
        buyButton.q0 = true;
        restoreButton.q0 = true; }

    @Override
    public float d() {
        return 800f; }

    @Override
    public float e() {
        return 1000f; }

    /**
     * Resets to the loading state before each display, so the status text from an earlier attempt
     * never carries over.
     */
    @Override
    public e.b.a.u.a.k.f_2 z0(e.b.a.u.a.h stage) {
        showLoading();
        super.z0(stage);
        return this; }
}
