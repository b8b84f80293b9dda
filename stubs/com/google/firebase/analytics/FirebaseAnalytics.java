// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics): records the
// logged events (name + params) in order, readable by a test.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<Event> loggedEvents = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Events only go into loggedEvents, unchecked, while the real class validates and uploads
     * them.
     */
    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Event(name, params));
    }

    /** A logged event. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
