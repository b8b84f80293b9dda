/*
 * Checks the outward links on the menu and the reminder cycle. Each link image, found by its atlas
 * region name, must open its page with ACTION_VIEW and log its analytics event, and it still logs
 * when nothing can open the page. Launch must clear a posted reminder and set an alarm about five
 * days ahead. That alarm, fired by hand, posts the reminder, and starting the launcher from it
 * logs started_on_notification. Link resolution and event checks come from RatePromptTest.
 */
package com.torrorel.colorlines;

import static com.torrorel.colorlines.RatePromptTest.logged;
import static com.torrorel.colorlines.RatePromptTest.resolvable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrorel.colorlines.notifications.NotificationPublisherReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The follow-us and more-games links, the reminder alarm and notification. */
public class LinksReminderTest extends LauncherTestBase {
    /**
     * Each row: atlas region of the link image, the URI it must open, and the event it must log.
     */
    private static final String[][] LINKS = {
            {"ig_btn", "https://instagram.example/studio", "ig_btn_clicked"},
            {"fb_btn", "https://facebook.example/studio", "fb_btn_clicked"},
            {"tw_btn", "https://twitter.example/studio", "tw_btn_clicked"},
            {"more_games_icon", "market://search?q=pub:ExampleStudio", "more_games_btn_clicked"}};

    @Before
    public void noEvents() {
        // The analytics event list is shared by every test, so it is emptied first.
        FirebaseAnalytics.getInstance(null).loggedEvents.clear();
    }

    /**
     * Depth-first search for an Image whose region from the texture atlas has this name.
     * Visibility is not checked, so hidden images can match. The cast assumes every
     * TextureRegionDrawable holds an AtlasRegion.
     */
    private static Image image(Actor actor, String region) {
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && region.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable)
                ((Image) actor).getDrawable()).getRegion()).name)) return (Image) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Image found = image(child, region);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void linksOpenTheirPagesAndLogTheClick() {
        // Registers a viewer for each URI so the launcher finds a handler and starts it.
        for (String[] link : LINKS) resolvable(link[1]);
        launch();
        for (String[] link : LINKS) {
            device.tap(image(stage().getRoot(), link[0]));
            // Each tap starts one activity, and reading it consumes it, so each row checks only
            // its own link.
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse(link[1]), opened.getData());
            assertTrue(link[2], logged(link[2], null));
        }
    }

    @Test
    public void linksNobodyHandlesOpenNothingButAreLogged() {
        launch();
        for (String[] link : LINKS) {
            device.tap(image(stage().getRoot(), link[0]));
            assertTrue(link[2], logged(link[2], null));
        }
        // With no viewer registered, nothing was started for any link, yet all four events were
        // logged.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void launchMovesTheReminderWhoseNotificationStartsTheLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A reminder already showing before launch, so the test can see launch cancel it.
        notifications.notify(NotificationPublisherReceiver.NOTIFICATION_ID,
                new Notification.Builder(app, "reminders").setSmallIcon(android.R.drawable.star_on).build());
        // Five days is 432,000,000 ms. The lower bound is taken before launch, and the upper bound
        // is taken after it, so the alarm must fall five days after some moment during launch.
        long fiveDays = 5 * 24 * 3600_000L, before = SystemClock.elapsedRealtime() + fiveDays;
        launch();
        assertEquals(0, shadowOf(notifications).size());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
        assertTrue(alarm.triggerAtTime >= before && alarm.triggerAtTime <= SystemClock.elapsedRealtime() + fiveDays);
        // The alarm's pending intent targets the receiver that posts the reminder.
        assertEquals(NotificationPublisherReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        shadowOf(alarms).fireAlarm(alarm);
        // Firing only queues the broadcast; idling the main looper runs the receiver, which posts
        // the notification.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Notification reminder = shadowOf(notifications).getNotification(NotificationPublisherReceiver.NOTIFICATION_ID);
        assertEquals("Come back and beat your best score!", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertFalse(logged("started_on_notification", null));
        Intent start = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), start.getComponent().getClassName());
        // Creating an activity from the notification's own intent is what logs
        // started_on_notification.
        Robolectric.buildActivity(AndroidLauncher.class, start).create();
        assertTrue(logged("started_on_notification", null));
    }
}
