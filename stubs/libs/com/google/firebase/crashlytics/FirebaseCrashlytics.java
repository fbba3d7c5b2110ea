// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (com.google.firebase.crashlytics), written
// for this app: not the library's code. Why: see com.google.firebase.FirebaseApp (the real library
// fetches its settings from the network at start). Sends nothing: a recorded exception is written to
// the log while collection is enabled. Only the members the app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(@NonNull String identifier) {
    }

    public void recordException(@NonNull Throwable throwable) {
        if (collectionEnabled) Log.w("FirebaseCrashlytics", "recordException", throwable);
    }
}
