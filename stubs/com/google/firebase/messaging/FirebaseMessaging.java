/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (Firebase is not served by the
 * registry): push messaging for a Firebase app. It registers nothing: a token request fails.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

/**
 * The push-messaging registration of one Firebase app.
 */
public class FirebaseMessaging {
    private final FirebaseApp app;

    /** Made by {@link FirebaseApp#get(Class)} for its app. */
    public FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    /** The messaging of the default app. */
    public static FirebaseMessaging getInstance() {
        return FirebaseApp.getInstance().get(FirebaseMessaging.class);
    }

    /** The push token of this device; the task fails (push sends nothing here). */
    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("No push token: messaging is off for " + app.getName()));
    }
}
