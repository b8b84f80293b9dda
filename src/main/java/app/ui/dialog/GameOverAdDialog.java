/*
 * Game-over dialog that offers an ad, a replay or the main menu, reporting WATCH_AD, REPLAY or
 * MENU through the button objects. The content stacks the public high-score label above an ad
 * prompt, and the preferred size is overridden to 780 by 700.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameOverAdDialog extends BaseDialog {

    public final Label highScoreLabel;
    public final ParticleAssets assets;
    public final String highScoreText;

    public GameOverAdDialog() {
        super(ParticleAssets.instance.bundle.get("dialog.title.gameOver"));

        assets = ParticleAssets.instance;

        getContentTable().padTop(150);
        getContentTable().padBottom(40);


        // Keeps the raw bundle text. Unlike GameOverDialog, nothing is formatted into it here.
        highScoreText = assets.bundle.get("dialog.text.newHighScore");
        highScoreLabel = new Label(highScoreText, UiUtils.labelStyle());
        highScoreLabel.setAlignment(1);
        highScoreLabel.setVisible(true);
        highScoreLabel.setAlignment(1);
        getContentTable().add(highScoreLabel);
        // Ends the row so the ad prompt sits on a line of its own below the score label.
        getContentTable().row();


        Label adWatchMessage = new Label(assets.bundle.get("dialog.text.watch_ad"), UiUtils.labelStyle());
        getContentTable().add(adWatchMessage);
        adWatchMessage.setAlignment(1);

        button(assets.bundle.get("dialog.button.watch_ad"), DialogAction.WATCH_AD, UiUtils.buttonStyle());
        // This pads the whole dialog's left edge, not the button table, because it is called on
        // the dialog itself.
        padLeft(5f);
        // Empty actors of width 20 serve only as gaps between the three buttons.
        getButtonTable().add(new Actor()).width(20);
        button(assets.bundle.get("dialog.button.replay"), DialogAction.REPLAY, UiUtils.buttonStyle());
        getButtonTable().add(new Actor()).width(20);
        button(assets.bundle.get("dialog.button.mainMenu"), DialogAction.MENU, UiUtils.buttonStyle());

        pack(); }

    @Override
    public float getPrefWidth() {
        return 780f; }

    @Override
    public float getPrefHeight() {
        return 700f; }
}
