package app.game.ui;

import e.b.a.u.a.e_2;

public class NextBallsRow extends e_2 {
    public final float ballSize;

    public NextBallsRow(float x, float y) {
        ballSize = 88f;
        // Room for three balls, 264 by 88, shifted by half so that (x, y) is the centre.
        final float w = ballSize * 3f;
        final float h = ballSize;
        F(
                x - w / 2f,
                y - h / 2f,
                w,
                h
        );
    }
}
