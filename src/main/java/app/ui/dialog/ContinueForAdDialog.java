package app.ui.dialog;

import app.game.core.Assets;
import app.game.core.ui.screen.GameScreenContinueDialog;
import app.game.ui.GameScreenListener;
import tools.ui.util.UiUtils;
import e.b.a.u.a.k.q;

/**
 * Offers a continue by watching an ad. A ten-second ReviveCountdown picks REVIVE_CANCEL when it
 * runs out.
 */
public class ContinueForAdDialog extends BaseDialog {

    public final e.b.a.u.a.k.l messageLabel;
    public final ReviveCountdown reviveWidget;

    public ContinueForAdDialog() {
        super(Assets.instance.bundle.a("dialog.title.continueForAd"));

        final Assets assets = Assets.instance;

        A0.t0(150);

        messageLabel = new e.b.a.u.a.k.l(assets.bundle.a("dialog.text.continueForAd"), UiUtils.labelStyle());
        messageLabel.T(1);
        A0.e0(messageLabel);

        e.b.a.u.a.k.o watch = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.watch_ad"), UiUtils.buttonStyle());
        watch.U = watch.V = watch.W = watch.X = q.g_2.b(8);
        watch.H = true;
        DialogAction r = DialogAction.WATCH_AD;
        B0.e0(watch);
        C0.o(watch, r);
        B0.e0(new e.b.a.u.a.b_2()).g(40);

        e.b.a.u.a.k.o cancel = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.cancel"), UiUtils.buttonStyle());
        DialogAction m = DialogAction.REVIVE_CANCEL;
        B0.e0(cancel);
        C0.o(cancel, m);

        reviveWidget = new ReviveCountdown() {
            @Override
            protected void onFinished() {
                DialogAction defaultAction = DialogAction.REVIVE_CANCEL;
                // Casts this dialog to GameScreenContinueDialog, so only instances of that
                // subclass get past this line; any other instance throws ClassCastException.
                GameScreenListener listener = ((GameScreenContinueDialog) ContinueForAdDialog.this).gameScreen.listener;
                // Without a listener no action is reported, but x0 is still called.
                if (listener != null) {
                    listener.onHelpButton(defaultAction); }
                ContinueForAdDialog.this.x0(); }
        };
        // 600 matches e(). The widget's top edge sits 20 below that.
        reviveWidget.J(10, 600.0F - reviveWidget.l_2 - 20);
        Q(reviveWidget);

        d0(); }

    /**
     * The countdown restarts on every A0 call, before the superclass runs.
     */
    @Override
    public e.b.a.u.a.k.f_2 A0(e.b.a.u.a.h stage, e.b.a.u.a.a action) {
        reviveWidget.start();
        super.A0(stage, action);
        return this; }

    @Override
    public float d() {
        return 740; }

    @Override
    public float e() {
        return 600; }
}
