package e.b.a.v.i0;

import e.b.a.r.d_2;
import e.b.a.r.h;
import e.b.a.r.r.e_2;
import e.b.a.s.i;
import e.b.a.v.x;

public class b_2 {
    public int d_5;
    public int e_4;
    public int f;
    public int g;
    public final i h;
    public x i;
    public float b;
    public float c;
    public h a;

    public b_2(x scaling, float worldWidth, float worldHeight) {
        h camera = new h();
        h = new i();
        i = scaling;
        b = worldWidth;
        c = worldHeight;
        a = camera;
    }

    /**
     * Recomputes the on-screen area for a new screen size and resizes the camera to the world;
     * centerCamera also moves it to the world's middle.
     */
    public void a(int screenWidth, int screenHeight, boolean centerCamera) {
        // Must run first: the scaled size is read back from the shared x.l just below.
        i.d(b, c, screenWidth, screenHeight);
        e.b.a.s.h scaled = x.l;
        int viewportWidth = Math.round(scaled.d);
        int viewportHeight = Math.round(scaled.e_4);

        // Center.
        int viewportX = (screenWidth - viewportWidth) / 2;
        // Integer halves put an odd leftover pixel on the far side, e.g. (1080 - 1001) / 2 = 39.
        int viewportY = (screenHeight - viewportHeight) / 2;

        d_5 = viewportX;
        e_4 = viewportY;
        f = viewportWidth;
        g = viewportHeight;

        d_2 gl;
        // The stored fields stay in logical pixels; only the values passed to glViewport are
        // converted.
        if (d.d.a.b_2.d_5.getWidth() == d.d.a.b_2.d_5.getBackBufferWidth()
                && d.d.a.b_2.d_5.getHeight() == d.d.a.b_2.d_5.getBackBufferHeight()) {
            gl = d.d.a.b_2.h_3;
        } else {
            // Convert to back buffer pixels when they differ from logical pixels.
            gl = d.d.a.b_2.h_3;
            viewportX = e_2.b(viewportX);
            viewportY = e_2.c(viewportY);
            viewportWidth = e_2.b(viewportWidth);
            viewportHeight = e_2.c(viewportHeight);
        }
        gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);

        h camera = a;
        // The camera always spans the world size, never the screen size.
        float worldWidth = camera.j = b;
        float worldHeight = camera.k = c;
        if (centerCamera) {
            camera.a.e(worldWidth / 2.0F, worldHeight / 2.0F, 0.0F);
        }
        a.b();
    }
}
