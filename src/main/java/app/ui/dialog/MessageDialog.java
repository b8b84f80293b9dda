package app.ui.dialog;

import ads.ParticleAssets;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Dialog with one message and a single button bound to DialogAction.OK.
 */
public class MessageDialog extends BaseDialog {

    public final Label messageLabel;

    public MessageDialog(String title, String message) {
        super(title);

        final ParticleAssets assets = ParticleAssets.instance;

        getContentTable().padTop(150);

        messageLabel = new Label(message, UiUtils.labelStyle());
        messageLabel.setAlignment(1);
        getContentTable().add(messageLabel);

        TextButton ok = new TextButton(assets.bundle.get("dialog.button.ok"), UiUtils.buttonStyle());
        getButtonTable().add(ok);
        setObject(ok, DialogAction.OK);
        getButtonTable().add(new Actor()).width(40);

        pack();
    }

    /**
     * Replaces the title and message of this instance, then passes the stage on to show, so one
     * dialog can be shown with different texts.
     */
    public void setTitleAndText(String title, String message, Stage stage) {
        getTitleLabel().setText(title);
        messageLabel.setText(message);
        show(stage); }
}
