/*
 * Posts a reminder notification whenever its broadcast arrives. onReceive builds an intent back to
 * the launcher activity and wraps it in an immutable PendingIntent. On API 26 and later it first
 * makes sure the reminder channel exists. It then builds and posts the notification under a fixed
 * id.
 */
package com.torrorel.colorlines.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.rocinantesoft.R;
import com.torrorel.colorlines.AndroidLauncher;

/**
 * Receives the reminder alarm the launcher sets and posts the reminder notification; tapping it
 * starts the launcher with the start-method extra, which the launcher logs.
 */
public class NotificationPublisherReceiver extends BroadcastReceiver {
    /**
     * The same id goes to createNotificationChannel and to the builder; on API 26 and later, a
     * notification whose channel was never created is not shown.
     */
    public static final String CHANNEL_ID = "reminders";
    /**
     * Because the id is fixed, each new reminder replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent start = new Intent(context, AndroidLauncher.class);
        start.putExtra(context.getString(R.string.notification_start_method_extra_key), "notification");
        // NEW_TASK is needed to start an activity from a receiver's non-activity context.
        // CLEAR_TOP clears any activities above an existing launcher instance, so no second
        // launcher is stacked.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent. FLAG_IMMUTABLE
        // is required when targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, start,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists makes no new channel, so this can run on
            // every receive.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("Come back and beat your best score!")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
