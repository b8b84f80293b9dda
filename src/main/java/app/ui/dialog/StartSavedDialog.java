/*
 * Asks whether to continue a saved game or start a new one, reporting START_SAVED or START_NEW
 * through the button objects. It keeps BaseDialog's 700 by 500 size.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class StartSavedDialog extends BaseDialog {

    public final ParticleAssets assets;

    public StartSavedDialog() {
        super(ParticleAssets.instance.bundle.get("dialog.title.startSaved"));

        assets = ParticleAssets.instance;

        getContentTable().padTop(150);

        String savedDialogText = assets.bundle.get("dialog.text.savedDialogText");
        Label label = new Label(savedDialogText, UiUtils.labelStyle());
        label.setAlignment(1);
        getContentTable().add(label);

        button(assets.bundle.get("dialog.button.startSavedGame"), DialogAction.START_SAVED, UiUtils.buttonStyle());
        // A 40-wide empty actor spaces the two buttons apart.
        getButtonTable().add(new Actor()).width(40);
        button(assets.bundle.get("dialog.button.startNewGame"), DialogAction.START_NEW, UiUtils.buttonStyle());

        pack();
    }

    /**
     * The override only delegates and returns this, so it behaves the same as Dialog.show(Stage).
     */
    @Override
    public Dialog show(Stage stage) {
        super.show(stage);
        return this; }
}
