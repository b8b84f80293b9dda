package app.ui.dialog;

import app.game.core.Assets;
import tools.ui.util.UiUtils;

/**
 * Asks whether to resume the saved game or start a new one, bound to START_SAVED and START_NEW.
 */
public class StartSavedDialog extends BaseDialog {

    public final Assets assets;

    public StartSavedDialog() {
        super(Assets.instance.bundle.a("dialog.title.startSaved"));

        assets = Assets.instance;

        A0.t0(150);

        String savedDialogText = assets.bundle.a("dialog.text.savedDialogText");
        e.b.a.u.a.k.l label = new e.b.a.u.a.k.l(savedDialogText, UiUtils.labelStyle());
        label.T(1);
        A0.e0(label);

        w0(assets.bundle.a("dialog.button.startSavedGame"), DialogAction.START_SAVED, UiUtils.buttonStyle());
        B0.e0(new e.b.a.u.a.b_2()).g(40);
        w0(assets.bundle.a("dialog.button.startNewGame"), DialogAction.START_NEW, UiUtils.buttonStyle());

        d0();
    }

    /**
     * Only delegates, then returns this instead of the superclass result.
     */
    @Override
    public e.b.a.u.a.k.f_2 z0(e.b.a.u.a.h stage) {
        super.z0(stage);
        return this; }
}
