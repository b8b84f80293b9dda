package app.game.ads;

/**
 * Created by the launcher at start; the reminder itself is the alarm the launcher sets for
 * NotificationPublisherReceiver.
 */
public class NotificationScheduler {
}
