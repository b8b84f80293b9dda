package app.game.ui;

import app.effects.BallTrace;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Frees the pooled remove effects and takes them off the board.
 */
public class FinishAnimationsRunnable implements Runnable {
    public final BoardGroup view;
    public final ArrayList actors;

    public FinishAnimationsRunnable(BoardGroup view, ArrayList actors) {
        this.view = view;
        this.actors = actors;
    }

    @Override
    public void run() {
        Iterator finish = actors.iterator();
        while (finish.hasNext()) {
            BallTrace actor = (BallTrace) finish.next();
            // Each actor's effect must come from removeEffect's pool, otherwise this cast throws.
            e.b.a.r.q.g_2.a effect = (e.b.a.r.q.g_2.a) actor.effect;
            // return the effect to its pool
            view.removeEffect.a(effect);
            view.content.X(actor);
        }
        // clear list
        actors.clear();
    }
}
