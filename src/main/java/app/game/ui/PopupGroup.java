package app.game.ui;

import ads.ParticleAssets;
import app.effects.BallTrace;

/**
 * Group with the score popups, the no-path message and the confetti.
 */
public class PopupGroup extends e.b.a.u.a.e_2 {
    /** popup pool storage */
    public e.b.a.v.t<PlusOneLabel> pool;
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
    public final ParticleAssets assets;

    /**
     * Constructor.
     * @param centerX horizontal center
     * @param centerY vertical center
     * @param width group width
     * @param height group height
     */
    public PopupGroup(float centerX, float centerY, float width, float height) {
        F(centerX - width / 2.0F,
                centerY - height / 2.0F,
                width,
                height);
        assets = ParticleAssets.instance;
        labelTop = new FloatingScoreLabel("");
        Q(labelTop);
        labelBottom = new FloatingScoreLabel("");
        Q(labelBottom);
        // The label is created empty and the localized text is set afterwards.
        String notPossible = assets.bundle.a("popup.noPath");
        noPathLabel = new FloatingScoreLabel("");
        noPathLabel.W(notPossible);
        // The no-path message is centered in the group.
        d.d.a.b_2.I(noPathLabel, width / 2.0F, height / 2.0F);
        Q(noPathLabel);
        // offset of the 792 px board
        offsetX = (width - 792.0F) / 2.0F;
        offsetY = (height - 792.0F) / 2.0F;
        // prepare pool
        pool = new e.b.a.v.t<PlusOneLabel>(16, Integer.MAX_VALUE) {
            @Override
            public PlusOneLabel c() {
                return new PlusOneLabel();
            }
        };
        e.b.a.r.q.f_2 effect = assets.loadEffect("confetti");
        confetti = new BallTrace(effect);
        confetti.J(0.0F, 1220.0F);
        Q(confetti);
    }

    /**
     * Pooled score popup label.
     */
    public static class PlusOneLabel extends FloatingScoreLabel implements e.b.a.v.t.a {
        public PlusOneLabel() {
            // The text is "+1" followed by "5", so "+15".
            super("+1" + String.valueOf(5));
        }

        @Override
        public void c() {
            n();
        }
    }
}
