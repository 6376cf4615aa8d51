/*
 * Stand-in for Firebase's FirebaseApp. No Firebase package is served here and there is no
 * Firebase backend to reach: initializing creates the one default app for the application's
 * context, which is all the game asks of it before using FirebaseRemoteConfig.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }
}
