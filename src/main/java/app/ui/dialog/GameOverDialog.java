/*
 * Game-over dialog with a high-score label and buttons for replay, leaderboard and main menu,
 * reported as REPLAY, LEADERBOARD and MENU. A "success_effect" image is scaled up, placed, given a
 * short pooled fade action and added behind the rest of the dialog, but is left hidden. Code
 * holding the public successEffect field decides when it appears. Only the width is overridden, so
 * the height stays at BaseDialog's 500.
 */
package app.ui.dialog;

import ads.ParticleAssets;
import tools.ui.util.UiUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class GameOverDialog extends BaseDialog {

    public final Label highScoreLabel;
    public final ParticleAssets assets;
    public final String highScoreText;
    public Image successEffect;

    public GameOverDialog() {
        super(ParticleAssets.instance.bundle.get("dialog.title.gameOver"));

        assets = ParticleAssets.instance;

        getContentTable().padTop(150);
        getContentTable().padBottom(40);

        // success effect
        successEffect = new Image(assets.findRegion("success_effect"));
        successEffect.setScaleX(4.0F);
        successEffect.setScaleY(4.0F);
        UiUtils.placeAt(successEffect, 400f, 240f);
        // Origin 1 is the center, so the 4x scale grows the image evenly around its middle rather
        // than from its lower-left corner.
        successEffect.setOrigin(1);
        // Taking the action from the shared pool and setting its pool lets libGDX hand it back to
        // that pool once it is removed from the actor.
        Pool<AlphaAction> pool = Pools.get(AlphaAction.class);
        Action pooled = pool.obtain();
        pooled.setPool(pool);
        AlphaAction popout = (AlphaAction) pooled;
        // Fades to full opacity over 0.1 s. A null interpolation makes the temporal action run
        // linearly.
        popout.setAlpha(1.0F);
        popout.setDuration(0.1F);
        popout.setInterpolation(null);
        successEffect.addAction(UiUtils.wrapAction(popout));
        // insert as the first child so it is drawn below the rest of the dialog
        // If the effect already belongs to this dialog, nothing moves. Another parent gives it up
        // first. An empty child list is appended to. Otherwise the effect goes in at index 0.
        addActorAt(0, successEffect);
        successEffect.setVisible(false);

        // The text is formatted with 0 as the score, and highScoreText keeps that formatted
        // result.
        highScoreText = assets.format("dialog.text.newHighScore", 0);
        highScoreLabel = new Label(highScoreText, UiUtils.labelStyle());
        highScoreLabel.setAlignment(1);
        highScoreLabel.setVisible(true);
        highScoreLabel.setAlignment(1);
        getContentTable().add(highScoreLabel);

        TextButton.TextButtonStyle buttonStyle = UiUtils.buttonStyle();

        // The padding spaces widen the replay and leaderboard labels; the main-menu label has
        // none.
        button(" " + assets.bundle.get("dialog.button.replay") + " ", DialogAction.REPLAY, buttonStyle);
        getButtonTable().add(new Actor()).width(10);
        button(" " + assets.bundle.get("menu.button.leaderboard") + " ", DialogAction.LEADERBOARD, buttonStyle);
        getButtonTable().add(new Actor()).width(10);
        button(assets.bundle.get("dialog.button.mainMenu"), DialogAction.MENU, buttonStyle);

        // The instanceof check skips the empty spacer actors, so only the three buttons get the
        // 0.9 font scale.
        for (Cell cell : getButtonTable().getCells()) {
            if (cell.getActor() instanceof TextButton) {
                TextButton btn = (TextButton) cell.getActor();
                btn.getLabel().setFontScale(0.9f); }}

        pack(); }

    @Override
    public float getPrefWidth() {
        return 800f; }
}
