/*
 * Viewport that scales the world to the screen with its Scaling rule and centers the result.
 * update computes the viewport rectangle, converts it to back-buffer pixels when they differ, sets
 * the GL viewport, sizes the camera to the world and, if asked, centers the camera.
 */
package e.b.a.v.i0;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

// The camera, world size and screen bounds are held by libGDX's Viewport and reached through its
// accessors.
public class b_2 extends Viewport {
    public final Vector3 tmp;
    /**
     * Set by subclasses; the single-class subclass here uses Scaling.fit.
     */
    public Scaling scaling;

    public b_2(Scaling scaling, float worldWidth, float worldHeight) {
        // An orthographic camera is created for each viewport and handed to the base class.
        OrthographicCamera camera = new OrthographicCamera();
        tmp = new Vector3();
        this.scaling = scaling;
        setWorldWidth(worldWidth);
        setWorldHeight(worldHeight);
        setCamera(camera);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // apply returns the scaled size in the shared Scaling vector, read at once below.
        Vector2 scaled = scaling.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);

        // Center.
        int viewportX = (screenWidth - viewportWidth) / 2;
        int viewportY = (screenHeight - viewportHeight) / 2;

        setScreenX(viewportX);
        setScreenY(viewportY);
        setScreenWidth(viewportWidth);
        setScreenHeight(viewportHeight);

        GL20 gl;
        // Logical sizes equal to back-buffer sizes need no conversion, as on most Android devices.
        if (Gdx.graphics.getWidth() == Gdx.graphics.getBackBufferWidth()
                && Gdx.graphics.getHeight() == Gdx.graphics.getBackBufferHeight()) {
            gl = Gdx.gl;
        } else {
            // Convert to back buffer pixels when they differ from logical pixels.
            gl = Gdx.gl;
            viewportX = HdpiUtils.toBackBufferX(viewportX);
            viewportY = HdpiUtils.toBackBufferY(viewportY);
            viewportWidth = HdpiUtils.toBackBufferX(viewportWidth);
            viewportHeight = HdpiUtils.toBackBufferY(viewportHeight);
        }
        gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);

        Camera camera = getCamera();
        // The camera always spans the world size, whatever the screen size.
        float worldWidth = camera.viewportWidth = getWorldWidth();
        float worldHeight = camera.viewportHeight = getWorldHeight();
        // Centering puts the world origin at the viewport's lower-left corner.
        if (centerCamera) {
            camera.position.set(worldWidth / 2.0F, worldHeight / 2.0F, 0.0F);
        }
        // Recomputes the camera matrices after the size and position changes.
        getCamera().update();
    }
}
