package app.game.ui;

import ads.ParticleAssets;
import app.effects.BallTrace;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import common.scene.util.ActorUtils;

/**
 * Group with the score popups, the no-path message and the confetti.
 */
public class PopupGroup extends Group {
    /** popup pool storage */
    public Pool<PlusOneLabel> pool;
    /** offset of the board inside the group */
    public float offsetX, offsetY;
    /** confetti effect */
    public BallTrace confetti;
    /** floating score label */
    public final FloatingScoreLabel labelTop;
    /** floating score label (bottom) */
    public final FloatingScoreLabel labelBottom;
    /** shown when no path exists */
    public final FloatingScoreLabel noPathLabel;
    /** shown with the combo bonus text */
    public final FloatingScoreLabel comboLabel;
    public final ParticleAssets assets;

    /**
     * Constructor.
     * @param centerX horizontal center
     * @param centerY vertical center
     * @param width group width
     * @param height group height
     */
    public PopupGroup(float centerX, float centerY, float width, float height) {
        setBounds(centerX - width / 2.0F,
                centerY - height / 2.0F,
                width,
                height);
        assets = ParticleAssets.instance;
        labelTop = new FloatingScoreLabel("");
        addActor(labelTop);
        labelBottom = new FloatingScoreLabel("");
        addActor(labelBottom);
        // The label is created empty and the localized text is set afterwards.
        String notPossible = assets.bundle.get("popup.noPath");
        noPathLabel = new FloatingScoreLabel("");
        noPathLabel.setText(notPossible);
        // The no-path message is centered in the group.
        ActorUtils.setCenteredPosition(noPathLabel, width / 2.0F, height / 2.0F);
        addActor(noPathLabel);
        comboLabel = new FloatingScoreLabel("");
        addActor(comboLabel);
        // offset of the 792 px board
        offsetX = (width - 792.0F) / 2.0F;
        offsetY = (height - 792.0F) / 2.0F;
        // prepare pool
        pool = new Pool<PlusOneLabel>(16, Integer.MAX_VALUE) {
            @Override
            public PlusOneLabel newObject() {
                return new PlusOneLabel();
            }
        };
        ParticleEffect effect = assets.loadEffect("confetti");
        confetti = new BallTrace(effect);
        confetti.setPosition(0.0F, 1220.0F);
        addActor(confetti);
    }

    /**
     * Pooled score popup label.
     */
    public static class PlusOneLabel extends FloatingScoreLabel implements Pool.Poolable {
        public PlusOneLabel() {
            // The text is "+1" followed by "5", so "+15".
            super("+1" + String.valueOf(5));
        }

        @Override
        public void reset() {
            clearActions();
        }
    }
}
