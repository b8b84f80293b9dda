package app.game.ui;

import ads.ParticleAssets;

/**
 * Floating bonus label.
 */
public class FloatingScoreLabel extends e.b.a.u.a.k.l {
    /**
     * Constructor.
     *
     * @param string text for label
     */
    public FloatingScoreLabel(String string) {
        // Every label shares this style: the floating_score region and color ffffffff.
        super(string, new e.b.a.u.a.k.l.a(ParticleAssets.instance.regionsByName.get("floating_score"),
                e.b.a.r.a.h("ffffffff")));
        // centered text
        T(1);
        // invisible
        g_3 = false;
    }

    /**
     * Run animation with opacity and slight rising.
     * @param onDone run after animation
     */
    public void animateFloat(final Runnable onDone) {
        // show, fade out and hide
        e.b.a.u.a.j.n fading = d.d.a.b_2.F(
                d.d.a.b_2.b(1.0F, 0.0F, null),
                d.d.a.b_2.b(0.0F, 1.0F, null),
                d.d.a.b_2.K(false)
        );
        // run the callback at the end
        if (onDone != null) {
            e.b.a.u.a.a doneAction = d.d.a.b_2.z(onDone);
            fading.d_5.c(doneAction);
            if (fading.a_4 != null) {
                doneAction.d(fading.a_4);
            }
        }
        // move up
        e.b.a.u.a.a animateUp = d.d.a.b_2.v(0.0F, 88.0F, 1.0F);
        // fade and move at the same time
        e.b.a.v.t pool = e.b.a.v.u.b(e.b.a.u.a.j.e_2.class);
        e.b.a.u.a.a pooled = (e.b.a.u.a.a) pool.d();
        pooled.c = pool;
        e.b.a.u.a.j.e_2 parallel = (e.b.a.u.a.j.e_2) pooled;
        parallel.d_5.c(fading);
        if (parallel.a_4 != null) {
            fading.d(parallel.a_4);
        }
        parallel.d_5.c(animateUp);
        if (parallel.a_4 != null) {
            animateUp.d(parallel.a_4);
        }
        // start animation
        k(parallel);
        // The label becomes visible only after the animation is attached.
        g_3 = true;
    }
}
