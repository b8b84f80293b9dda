/*
 * A row three ball sizes wide (264) and one high (88), centred on the given point;
 * GameScreen.showNextBalls fills it with ball actors.
 */
package app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public class NextBallsRow extends Group {
    public final float ballSize;

    public NextBallsRow(float x, float y) {
        ballSize = 88f;
        final float w = ballSize * 3f;
        final float h = ballSize;
        setBounds(
                x - w / 2f,
                y - h / 2f,
                w,
                h
        );
    }
}
