package device;

import android.os.Looper;
import org.robolectric.Shadows;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/** Test-only "device": a no-op GL and a frame pump that drive libGDX's real Android backend. */
public final class GdxStandIn {
    private final AndroidGraphics graphics;
    private final GL10 gl10 = noop(GL10.class);

    public GdxStandIn(AndroidApplication app) {
        this.graphics = (AndroidGraphics) app.getGraphics();
        graphics.setGL20(gl20()); // sets Gdx.gl and Gdx.gl20 too
    }

    /** First call runs create(), every call runs resize(). */
    public void surfaceChanged(int width, int height) { graphics.onSurfaceChanged(gl10, width, height); }

    /** Runs posted runnables, queued input events, then render(). */
    public void frame() { graphics.onDrawFrame(gl10); }

    /**
     * Draws frames on a thread of its own, as the GL thread does on a device, while the main looper runs: code that
     * waits on the main thread from a frame finishes.
     */
    public void frames(int count) {
        RuntimeException[] failure = new RuntimeException[1];
        Thread gl = new Thread(() -> {
            try {
                for (int i = 0; i < count; i++) frame();
            } catch (RuntimeException e) {
                failure[0] = e;
            }
        }, "gl-frames");
        gl.start();
        while (gl.isAlive()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try { gl.join(2); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (failure[0] != null) throw failure[0];
    }

    /** A finger down and up at the stage point, through the libGDX view, each followed by frames. */
    public void touch(Stage stage, float stageX, float stageY) {
        Vector2 p = stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
        long t = SystemClock.uptimeMillis();
        View view = graphics.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        frames(2);
    }

    /** Taps the centre of the actor. */
    public void tap(Actor actor) {
        Vector2 c = actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(actor.getStage(), c.x, c.y);
    }

    /** What the actor shows, as a person reads it: texts and image names of the visible actors, one a line. */
    public static String describe(Actor actor) {
        StringBuilder out = new StringBuilder();
        describe(actor, "", out);
        return out.toString();
    }

    private static void describe(Actor actor, String indent, StringBuilder out) {
        if (!actor.isVisible()) return;
        String what = null;
        if (actor instanceof Label) {
            what = "text \"" + ((Label) actor).getText() + "\"";
        } else if (actor instanceof Image) {
            Drawable d = ((Image) actor).getDrawable();
            if (d instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) d).getRegion() instanceof TextureAtlas.AtlasRegion) {
                what = "image " + ((TextureAtlas.AtlasRegion)
                        ((TextureRegionDrawable) d).getRegion()).name;
            }
        } else if (actor instanceof Button
                && ((Button) actor).getStyle().up instanceof TextureRegionDrawable) {
            TextureRegion r = ((TextureRegionDrawable)
                    ((Button) actor).getStyle().up).getRegion();
            if (r instanceof TextureAtlas.AtlasRegion) {
                what = "button " + ((TextureAtlas.AtlasRegion) r).name;
            }
        }
        String next = indent;
        if (what != null) {
            out.append(indent).append(what).append('\n');
            next = indent + "  ";
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                describe(child, next, out);
            }
        }
    }

    /**
     * Runs a lifecycle step (e.g. controller.pause()) during which AndroidGraphics.pause()/destroy() block until the
     * GL thread draws a frame: a helper thread plays the GL thread and draws exactly those frames.
     */
    public void answeringGlThread(Runnable step) {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        Thread gl = new Thread(() -> {
            while (!done.get()) {
                if (flag("pause") || flag("destroy")) frame();
                else Thread.onSpinWait();
            }
        }, "gl-stand-in");
        gl.setDaemon(true);
        gl.start();
        try { step.run(); } finally { done.set(true); }
        // the frame that answered the step may still be running the game's own pause/dispose
        try { gl.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }

    private boolean flag(String name) {
        try {
            java.lang.reflect.Field f = AndroidGraphics.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.getBoolean(graphics);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    public static GL20 gl20() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, m, a) -> {
            switch (m.getName()) {
                case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
                case "glGenFramebuffer": case "glGenRenderbuffer":
                    return ids.getAndIncrement();
                case "glGetShaderiv": case "glGetProgramiv": {
                    int pname = (Integer) a[1];
                    boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                    ((IntBuffer) a[2]).put(0, status ? 1 : 0);
                    return null;
                }
                case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
                case "glGetString": return "OpenGL ES 2.0 stand-in";
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == a[0];
                case "toString": return "GL20 stand-in";
                default: return zero(m.getReturnType());
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T noop(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> zero(m.getReturnType()));
    }

    static Object zero(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == char.class) return (char) 0;
        return null;
    }
}
