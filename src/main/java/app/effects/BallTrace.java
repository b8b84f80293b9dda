/*
 * Keeps a particle effect in step with the stage. act() advances it by the frame time, and draw()
 * moves it to the actor's position before drawing, so moving the actor moves the effect.
 */
package app.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor drawing a particle effect at its own position.
 */
public class BallTrace extends Actor {
    public ParticleEffect effect;

    public BallTrace(ParticleEffect effect) {
        this.effect = effect;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.setPosition(getX(), getY());
        effect.draw(batch);
    }
}
