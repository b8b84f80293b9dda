package app.game.ui;

import app.effects.BallTrace;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Frees the pooled remove effects and takes them off the board.
 */
public class FinishAnimationsRunnable implements Runnable {
    public final BoardGroup view;
    public final ArrayList<BallTrace> actors;

    public FinishAnimationsRunnable(BoardGroup view, ArrayList<BallTrace> actors) {
        this.view = view;
        this.actors = actors;
    }

    @Override
    public void run() {
        Iterator<BallTrace> finish = actors.iterator();
        while (finish.hasNext()) {
            BallTrace actor = finish.next();
            // Each actor's effect must come from removeEffectPool, otherwise this cast throws.
            ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect) actor.effect;
            // return the effect to its pool
            view.removeEffectPool.free(effect);
            view.content.removeActor(actor);
        }
        // clear list
        actors.clear();
    }
}
