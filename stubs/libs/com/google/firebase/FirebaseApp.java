// Stand-in for Firebase's FirebaseApp (com.google.firebase), written for this app: not the
// library's code. Why a stand-in: the real Firebase Crashlytics 18.4.3 starts under Robolectric
// with made-up project values, but with collection enabled (App.kt) it and Firebase Sessions fetch
// their settings from firebase-settings.crashlytics.com at start (seen in a run: DefaultSettingsSpiCall
// and SessionConfigFetcher reaching for that host), and nothing here may reach an outside host.
// So the Firebase artifacts are out of android-libs/pom.xml. Only the member the app calls.
package com.google.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /** The default app, made on the first call. */
    @Nullable
    public static synchronized FirebaseApp initializeApp(@NonNull Context context) {
        if (defaultApp == null) defaultApp = new FirebaseApp();
        return defaultApp;
    }
}
