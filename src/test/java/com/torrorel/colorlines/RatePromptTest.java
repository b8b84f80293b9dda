/*
 * Checks the rate prompt, which the launcher shows when five launches, including the current one,
 * fall within a week. launchedDaysAgo writes earlier launch times into the five slots of the
 * launch-statistics preferences, and each launch shifts them left and appends its own time. The
 * prompt's pages lead to the store, to a feedback field or to a plain close, and only some paths
 * set rate_forward_done, which stops later prompts. resolvable and logged are shared with
 * LinksReminderTest.
 */
package com.torrorel.colorlines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rate prompt after five launches within a week, its pages and buttons. */
public class RatePromptTest extends LauncherTestBase {
    /**
     * 86,400,000 ms in a day.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String STORE = "market://details?id=com.example.colorlines";

    @Before
    public void noEvents() {
        FirebaseAnalytics.getInstance(null).loggedEvents.clear();
    }

    static SharedPreferences stats() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.torrorel.colorlines.LAUNCH_STAT_PREFS", Context.MODE_PRIVATE);
    }

    /** Earlier launches, as the launcher recorded them: slot 4 the latest. */
    private static void launchedDaysAgo(long... days) {
        SharedPreferences.Editor editor = stats().edit();
        for (int i = 0; i < days.length; i++) {
            // Fills the last days.length slots. For (6, 4, 2, 1), slots 1 to 4 get times 6, 4, 2
            // and 1 days ago, and slot 0 is left as it was.
            editor.putLong("last_launch_time_" + (5 - days.length + i), System.currentTimeMillis() - days[i] * DAY);
        }
        editor.commit();
    }

    static void resolvable(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        // Gives the ACTION_VIEW intent for this URI a handler, so the launcher's check for one
        // succeeds and an activity is started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    static boolean logged(String name, String value) {
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(null).loggedEvents) {
            // A null value matches the name alone. Otherwise one of the event's parameters must
            // equal the value as a string.
            if (e.name.equals(name) && (value == null || e.params.keySet().stream()
                    .anyMatch(k -> value.equals(e.params.getString(k))))) return true;
        }
        return false;
    }

    private static long[] slots() {
        long[] slots = new long[5];
        // A slot that was never written reads as 0.
        for (int i = 0; i < 5; i++) slots[i] = stats().getLong("last_launch_time_" + i, 0);
        return slots;
    }

    private boolean done() {
        return stats().getBoolean("rate_forward_done", false);
    }

    private boolean promoDialogActive() {
        return launcher.getPreferences(Context.MODE_PRIVATE).getBoolean("PROMO_DIALOG_ACTIVE_PREFS_KEY", false);
    }

    private boolean showsPrompt() {
        return screen().contains("Enjoying Color Lines Plus game?");
    }

    @Test
    public void fifthLaunchInAWeekShowsThePromptAndRateNowOpensTheStore() {
        // Four launches 1 to 6 days ago plus this one make five within a week.
        launchedDaysAgo(6, 4, 2, 1);
        resolvable(STORE);
        launch();
        assertTrue(screen(), showsPrompt());
        assertTrue(logged("rate_dialog_show", null));
        assertTrue(promoDialogActive());
        tap("Yes!");
        tap("Rate now");
        assertEquals(Uri.parse(STORE), shadowOf(launcher).getNextStartedActivity().getData());
        assertTrue(done());
        assertFalse(screen().contains("Would you rate us in the store?"));
    }

    @Test
    public void launchesAreShiftedAndFiveSpreadOverMoreThanAWeekOrADonePromptShowNothing() {
        // The oldest of the five would be 9 days back, so no prompt appears.
        launchedDaysAgo(9, 3, 2, 1);
        long[] before = slots();
        launch();
        assertFalse(showsPrompt());
        assertFalse(promoDialogActive());
        long[] after = slots();
        // The launch drops slot 0, moves the rest down, and writes its own time into slot 4.
        assertArrayEquals(Arrays.copyOfRange(before, 1, 5), Arrays.copyOf(after, 4));
        assertTrue(after[4] > before[4]);
        stats().edit().putBoolean("rate_forward_done", true).commit();
        // The slots now hold 3, 2 and 1 days ago plus two launches from today, all within a week,
        // so only the done flag keeps the prompt away.
        launch();
        assertFalse(showsPrompt());
    }

    @Test
    public void notReallyLeadsToFeedbackWhoseSendLogsTheTypedText() {
        launchedDaysAgo(4, 3, 2, 1);
        launch();
        tap("Not Really");
        tap("Ok, sure");
        // Tapping the feedback field focuses it, so the key events reach it.
        device.tap(field(stage().getRoot()));
        View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) launcher.getGraphics()).getView();
        for (int key : new int[] {KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I}) {
            // Keys go to the GL view as down-up pairs, typing "hi"; the two frames let the field
            // take them before Send.
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        device.frames(2);
        tap("Send");
        // Send logs the typed text as a parameter of rate_dialog and marks the prompt done.
        assertTrue(logged("rate_dialog", "hi"));
        assertTrue(done());
    }

    @Test
    public void laterAndNoThanksCloseWithoutMarkingThePromptDone() {
        launchedDaysAgo(4, 3, 2, 1);
        launch();
        tap("Yes!");
        tap("Later");
        assertFalse(screen(), screen().contains("Would you rate us in the store?"));
        // Resets slots 1 to 4 to the same spread before the second launch.
        launchedDaysAgo(4, 3, 2, 1);
        launch();
        tap("Not Really");
        tap("No,thanks");
        assertFalse(screen().contains("How about giving us feedback?"));
        assertFalse(done());
        // Neither path starts an activity such as the store.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    private static TextField field(Actor actor) {
        // First TextField in a depth-first search; visibility is not checked.
        if (actor instanceof TextField) return (TextField) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                TextField found = field(child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
