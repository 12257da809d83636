// Stand-in for Firebase's app object (Firebase is not served here): it only finds the application
// context, in whose files the local database and sign-in stand-ins keep their data.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    /**
     * The running application, as the platform's activity thread holds it; no init call is needed.
     */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
