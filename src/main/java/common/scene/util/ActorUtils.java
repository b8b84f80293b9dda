/*
 * Static helpers that place scene2d actors by their centre, plus thin wrappers over the Actions
 * factory methods. setCenteredPosition and setCenteredBounds first fix the actor's size and then
 * call centerAt, so the centre is worked out from the final width and height.
 */
package common.scene.util;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Align;

/**
 * Placement helpers and action shortcuts for actors.
 */
public final class ActorUtils {
    private ActorUtils() {
    }

    /**
     * Sizes a widget to its preferred size, then centres it at x, y.
     */
    public static void setCenteredPosition(Actor actor, float x, float y) {
        // Layout widgets take their preferred size from pack; other actors keep their current
        // size.
        if (actor instanceof Layout) {
            ((Layout) actor).pack();
        }
        centerAt(actor, x, y);
    }

    public static void centerAt(Actor actor, float x, float y) {
        // Align.center makes x, y the actor's centre: a 100x40 actor centred at (200, 300) gets
        // its lower-left corner at (150, 280).
        actor.setPosition(x, y, Align.center);
    }

    public static void setCenteredBounds(Actor actor, float x, float y, float width, float height) {
        actor.setSize(width, height);
        centerAt(actor, x, y);
    }

    public static Action sequence(Action... actions) {
        return Actions.sequence(actions);
    }

    public static Action scaleTo(float x, float y, float duration) {
        return Actions.scaleTo(x, y, duration);
    }

    public static Action scaleBy(float x, float y, float duration) {
        return Actions.scaleBy(x, y, duration);
    }

    public static Action delay(float duration, Action action) {
        return Actions.delay(duration, action);
    }

    public static Action run(Runnable runnable) {
        return Actions.run(runnable);
    }
}
