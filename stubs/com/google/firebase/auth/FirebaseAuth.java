/*
 * Stand-in for Firebase's com.google.firebase.auth.FirebaseAuth (Firebase is not served by the registry):
 * sign-in for a Firebase app. It reports not signed in: there is no current user and every sign-in fails.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in state of one Firebase app.
 */
public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> instances = new HashMap<>();

    private final FirebaseApp app;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    /** The sign-in of the default app. */
    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    /** The sign-in of the given app, one per app. */
    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth(app);
            instances.put(app.getName(), auth);
        }
        return auth;
    }

    /** The signed-in user: always null here (not signed in). */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Starts an anonymous sign-in; the returned task fails (not signed in). */
    public Task<AuthResult> signInAnonymously() {
        return Tasks.forException(new IllegalStateException("Not signed in: no sign-in service for " + app.getName()));
    }

    public FirebaseApp getApp() {
        return app;
    }
}
