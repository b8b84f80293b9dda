package app.ui.dialog;

import app.game.core.Assets;
import tools.ui.util.UiUtils;

/**
 * Dialog with one message and a single button bound to DialogAction.OK.
 */
public class MessageDialog extends BaseDialog {

    public final e.b.a.u.a.k.l messageLabel;

    public MessageDialog(String title, String message) {
        super(title);

        final Assets assets = Assets.instance;

        A0.t0(150);

        messageLabel = new e.b.a.u.a.k.l(message, UiUtils.labelStyle());
        messageLabel.T(1);
        A0.e0(messageLabel);

        e.b.a.u.a.k.o ok = new e.b.a.u.a.k.o(assets.bundle.a("dialog.button.ok"), UiUtils.buttonStyle());
        B0.e0(ok);
        C0.o(ok, DialogAction.OK);
        B0.e0(new e.b.a.u.a.b_2()).g(40);

        d0();
    }

    /**
     * Replaces the title and message of this instance, then passes the stage on to z0, so one
     * dialog can be shown with different texts.
     */
    public void setTitleAndText(String title, String message, e.b.a.u.a.h stage) {
        t0.W(title);
        messageLabel.W(message);
        z0(stage); }
}
