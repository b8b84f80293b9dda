package e.b.a.v.i0;

import com.badlogic.gdx.utils.Scaling;

public class a extends b_2 {

    /**
     * Creates a viewport with a new camera and the given world size, scaled to fit the screen.
     */
    public a(float worldWidth, float worldHeight) {
        // Fit scaling: b_2 centers the scaled world and leaves leftover screen uncovered.
        super(Scaling.fit, worldWidth, worldHeight);
    }
}
