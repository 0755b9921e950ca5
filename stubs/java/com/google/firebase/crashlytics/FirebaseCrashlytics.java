/*
 * Stand-in for Firebase Crashlytics. The served package does not run under Robolectric: its sessions component
 * reaches Google's settings servers and its handler ends the process on a background error. This one keeps the
 * exceptions the app records, in memory.
 */
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new CopyOnWriteArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }
}
