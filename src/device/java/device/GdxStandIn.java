package device;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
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
