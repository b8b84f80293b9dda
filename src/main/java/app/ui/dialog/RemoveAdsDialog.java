/*
 * Purchase dialog for removing ads. It shows a status label, a promo line and a row of seven ball
 * icons, with buy, restore and cancel buttons reported as OK, RESTORE_PURCHASE and CANCEL. It
 * starts in the loading state: showLoading and showProcessing both disable buy and restore, and no
 * method in this class enables them again. Other code changes that state through the public
 * statusLabel, buyButton and restoreButton fields.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import app.game.core.widget.BallIcon;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class RemoveAdsDialog extends BaseDialog {

    public final Label statusLabel;
    public final ParticleAssets assets;
    public final TextButton buyButton;
    public final TextButton restoreButton;

    public RemoveAdsDialog() {
        super(ParticleAssets.instance.bundle.get("dialog.title.removeAds"));

        assets = ParticleAssets.instance;

        getContentTable().padTop(150);
        getContentTable().padBottom(50);

        // Starts empty; showLoading fills it before pack.
        statusLabel = new Label("", UiUtils.labelStyle());
        statusLabel.setAlignment(1);
        getContentTable().add(statusLabel);
        getContentTable().row();

        Label bundledThemesPromo = new Label(assets.bundle.get("dialog.text.bundledThemePromo"), UiUtils.labelStyle());
        bundledThemesPromo.setAlignment(1);
        Cell<Label> cell = getContentTable().add(bundledThemesPromo);
        cell.padTop(20);
        getContentTable().row();

        Table colours = new Table(null);
        colours.padTop(20);
        getContentTable().add(colours);

        // The bound is inclusive, so i runs 0 through 6 and adds seven icons, BALL_C0_FLOWER to
        // BALL_C6_FLOWER.
        for (int i = 0; i <= 6; i++) {
            TextureRegion reg = assets.findRegion("BALL_C" + i + "_FLOWER");
            colours.add(new BallIcon(reg)); }

        buyButton = new TextButton(assets.bundle.get("dialog.button.buy"), UiUtils.buttonStyle());
        DialogAction r = DialogAction.OK;
        getButtonTable().add(buyButton);
        setObject(buyButton, r);
        getButtonTable().add(new Actor()).width(20);
        restoreButton = new TextButton(assets.bundle.get("dialog.button.restorePurchase"), UiUtils.buttonStyle());
        // Only the restore label is shrunk, to 0.8.
        restoreButton.getLabel().setFontScale(0.8f);
        DialogAction m = DialogAction.RESTORE_PURCHASE;
        getButtonTable().add(restoreButton);
        setObject(restoreButton, m);
        getButtonTable().add(new Actor()).width(20);
        // Cancel is added with button(), which adds the button and sets its object in one call.
        // Buy and restore are built by hand so their fields can be kept.
        button(assets.bundle.get("dialog.button.cancel"), DialogAction.CANCEL, UiUtils.buttonStyle());

        // Called before pack, so the first layout measures the loading text.
        showLoading();

        pack(); }

    /**
     * Sets the loading text and disables both buttons. show calls it on every display.
     */
    public final void showLoading() {
        statusLabel.setText(assets.bundle.get("dialog.text.loading"));
        buyButton.setDisabled(true);
        restoreButton.setDisabled(true); }

    /**
     * Same disabling as showLoading, with the processing text instead, so neither button can be
     * pressed while a request runs.
     */
    public final void showProcessing() {
        statusLabel.setText(assets.bundle.get("dialog.text.processing"));
        buyButton.setDisabled(true);
        restoreButton.setDisabled(true); }

    @Override
    public float getPrefWidth() {
        return 800f; }

    @Override
    public float getPrefHeight() {
        // At 1000, this is the tallest preferred height among these dialogs.
        return 1000f; }

    @Override
    public Dialog show(Stage stage) {
        // Only show(Stage) is overridden, so a direct call to show(Stage, Action) skips this
        // reset.
        showLoading();
        super.show(stage);
        return this; }
}
