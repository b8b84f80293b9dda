// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics): records
// the reported exceptions, readable by a test.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final List<Throwable> recordedExceptions = new CopyOnWriteArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * A null throwable is stored here; the real call logs a warning and ignores it.
     */
    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }
}
