package app.game.ui;

import ads.ParticleAssets;
import common.scene.util.ActorUtils;
import e.b.a.u.a.e_2;

public class ScoreBoard extends e_2 {
    public static final e.b.a.r.a captionColor = e.b.a.r.a.e_4;
    public static final e.b.a.r.a highlightColor = e.b.a.r.a.h("3c6cacff");

    public final e.b.a.u.a.k.l valueLabel;

    // Style of the value label
    public e.b.a.u.a.k.l.a valueStyle;

    // Style of the title label
    public e.b.a.u.a.k.l.a captionStyle;

    public final e.b.a.u.a.k.l titleLabel;

    public ScoreBoard(float x, float y, String title) {
        // The box is 264 by 176 (88 * 3 by 88 * 2), shifted so that (x, y) is its centre.
        F(x - 88f * 1.5f, y - 88f, 88f * 3f, 88f * 2f);

        e.b.a.r.q.b_2 value = ParticleAssets.instance.regionsByName.get("score");
        e.b.a.r.q.b_2 caption = ParticleAssets.instance.regionsByName.get("score_caption");
        // The value text uses captionColor and the title text uses highlightColor.
        valueStyle = new e.b.a.u.a.k.l.a(value, captionColor);
        captionStyle = new e.b.a.u.a.k.l.a(caption, highlightColor);

        titleLabel = new e.b.a.u.a.k.l(title, captionStyle) {
            @Override
            public void R() {
                float old = u_2.a.a_4.i;
                System.out.println("old = " + old);
                // For the duration of super.R() only, a_4.i is lowered by 10 (times o), with m
                // kept at ±i to follow d. Afterwards i is set to old times o.
                u_2.a.a_4.i = (old - 10f) * u_2.a.a_4.o;
                u_2.a.a_4.m = !u_2.a.a_4.d ? -u_2.a.a_4.i : u_2.a.a_4.i;
                super.R();
                u_2.a.a_4.i = old * u_2.a.a_4.o;
                u_2.a.a_4.m = !u_2.a.a_4.d ? -u_2.a.a_4.i : u_2.a.a_4.i;
            }
        };
        titleLabel.T(1);
        Q(titleLabel);
        // The title sits 40 above the middle and the value 40 below: with l_2 = 176 that is y 128
        // and y 48.
        ActorUtils.setCenteredPosition(titleLabel, k / 2f, (l_2 + 80f) / 2f);

        valueLabel = new e.b.a.u.a.k.l("", valueStyle);
        Q(valueLabel);

        // position labels
        layoutLabels();
    }

    public final void layoutLabels() {
        ActorUtils.setCenteredPosition(valueLabel, k / 2f, (l_2 - 80f) / 2f);
        m = k / 2f;
        n_2 = l_2 / 2f;
    }

    public void setValueAnimated(final int value) {
        valueLabel.W(String.valueOf(value));
        // The value is re-centred after every change so that a longer number stays centred.
        layoutLabels();
        // A pulse to 1.2 and back, 0.1 s each, 0.2 s in all.
        valueLabel.k(ActorUtils.sequence(
                ActorUtils.scaleTo(1.2f, 1.2f, 0.1f),
                ActorUtils.scaleTo(1f, 1f, 0.1f)
        ));
    }
}
