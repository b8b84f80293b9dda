package app.game.ui;

import ads.ParticleAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * Floating bonus label.
 */
public class FloatingScoreLabel extends Label {
    /**
     * Constructor.
     *
     * @param string text for label
     */
    public FloatingScoreLabel(String string) {
        // Every label shares this style: the floating_score region and color ffffffff.
        super(string, new Label.LabelStyle(ParticleAssets.instance.fonts.get("floating_score"),
                Color.valueOf("ffffffff")));
        // centered text
        setAlignment(1);
        // invisible
        setVisible(false);
    }

    /**
     * Run animation with opacity and slight rising.
     * @param onDone run after animation
     */
    public void animateFloat(final Runnable onDone) {
        // show, fade out and hide
        SequenceAction fading = Actions.sequence(
                Actions.alpha(1.0F, 0.0F, null),
                Actions.alpha(0.0F, 1.0F, null),
                Actions.visible(false)
        );
        // run the callback at the end
        if (onDone != null) {
            Action doneAction = Actions.run(onDone);
            fading.addAction(doneAction);
        }
        // move up
        Action animateUp = Actions.moveBy(0.0F, 88.0F, 1.0F);
        // fade and move at the same time
        Pool<ParallelAction> pool = Pools.get(ParallelAction.class);
        ParallelAction parallel = pool.obtain();
        parallel.setPool(pool);
        parallel.addAction(fading);
        parallel.addAction(animateUp);
        // start animation
        addAction(parallel);
        // The label becomes visible only after the animation is attached.
        setVisible(true);
    }
}
