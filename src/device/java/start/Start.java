package start;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torrorel.colorlines.AndroidLauncher;

import device.GdxStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the program as a device would: Robolectric builds AndroidLauncher, the surface gets a size, frames are
 * drawn, and what the screen shows is printed.
 */
public final class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        // Each failure is printed as its full stack trace to stderr; the exit code only tells
        // whether everything passed.
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's Android environment. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            // Robolectric's media player shadow needs media info for each data source the game
            // opens; every source gets a 500 ms duration and no preparation delay.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
            ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
            GdxStandIn device = new GdxStandIn(controller.get());
            device.surfaceChanged(800, 1280);
            // Frames run on a helper thread while the main looper is idled, so work that one posts
            // to the main thread, and waits on, can finish.
            device.frames(30);
            // Runs whatever the last frames posted to the main thread before the screen is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== the screen shows ==");
            System.out.print(GdxStandIn.describe(stage(Gdx.input.getInputProcessor()).getRoot()));
        }

        /**
         * Unwraps multiplexers through their first processor until the Stage at the bottom is
         * reached.
         */
        public static Stage stage(InputProcessor processor) {
            if (processor instanceof InputMultiplexer) {
                return stage(((InputMultiplexer) processor).getProcessors().first());
            }
            return (Stage) processor;
        }
    }
}
