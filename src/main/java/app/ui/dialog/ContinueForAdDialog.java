package app.ui.dialog;

import ads.ParticleAssets;
import app.game.ui.GameScreenListener;
import app.game.ui.HelpButtonListener;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Offers a continue by watching an ad. A ten-second ReviveCountdown picks REVIVE_CANCEL when it
 * runs out.
 */
public class ContinueForAdDialog extends BaseDialog {

    public final Label messageLabel;
    public final ReviveCountdown reviveWidget;

    public ContinueForAdDialog() {
        super(ParticleAssets.instance.bundle.get("dialog.title.continueForAd"));

        final ParticleAssets assets = ParticleAssets.instance;

        getContentTable().padTop(150);

        messageLabel = new Label(assets.bundle.get("dialog.text.continueForAd"), UiUtils.labelStyle());
        messageLabel.setAlignment(1);
        getContentTable().add(messageLabel);

        TextButton watch = new TextButton(assets.bundle.get("dialog.button.watch_ad"), UiUtils.buttonStyle());
        watch.pad(8);
        DialogAction r = DialogAction.WATCH_AD;
        getButtonTable().add(watch);
        setObject(watch, r);
        getButtonTable().add(new Actor()).width(40);

        TextButton cancel = new TextButton(assets.bundle.get("dialog.button.cancel"), UiUtils.buttonStyle());
        DialogAction m = DialogAction.REVIVE_CANCEL;
        getButtonTable().add(cancel);
        setObject(cancel, m);

        reviveWidget = new ReviveCountdown() {
            @Override
            protected void onFinished() {
                DialogAction defaultAction = DialogAction.REVIVE_CANCEL;
                // Casts this dialog to HelpButtonListener (the revive dialog that holds its game
                // screen), so only instances of that subclass get past this line; any other
                // instance throws ClassCastException.
                GameScreenListener listener = ((HelpButtonListener) ContinueForAdDialog.this).screen.listener;
                // Without a listener no action is reported, but hide is still called.
                if (listener != null) {
                    listener.onHelpButton(defaultAction); }
                ContinueForAdDialog.this.hide(); }
        };
        // 600 matches getPrefHeight(). The widget's top edge sits 20 below that.
        reviveWidget.setPosition(10, 600.0F - reviveWidget.getHeight() - 20);
        addActor(reviveWidget);

        pack(); }

    /**
     * The countdown restarts on every show(Stage, Action) call, before the superclass runs.
     */
    @Override
    public Dialog show(Stage stage, Action action) {
        reviveWidget.start();
        super.show(stage, action);
        return this; }

    @Override
    public float getPrefWidth() {
        return 740; }

    @Override
    public float getPrefHeight() {
        return 600; }
}
