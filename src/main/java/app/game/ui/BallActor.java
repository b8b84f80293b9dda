package app.game.ui;

import com.torrorel.colorlines.game.model.Ball;

import ads.ParticleAssets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import common.scene.util.ActorUtils;

/**
 * UI Ball representation.
 */
public class BallActor extends Image {
    public final Ball ball;

    /**
     * Constructor.
     * @param ball ball to paint
     * @param x position
     * @param y position
     */
    public BallActor(Ball ball, float x, float y) {
        // The region is looked up by type name, "_" and color, so each type and color pair needs a
        // matching region.
        super(ParticleAssets.instance.findRegion(ball.getType().name()
                + "_" + ball.getColor()));
        // The actor keeps its own Ball, so later changes to the passed ball do not reach the view.
        this.ball = new Ball(ball.getColor(), ball.getType());
        ActorUtils.centerAt(this, x, y);
        // origin at the center
        setOriginX(getWidth() / 2);
        setOriginY(getHeight() / 2);
    }
}
