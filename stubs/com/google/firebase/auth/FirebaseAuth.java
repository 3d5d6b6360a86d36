/*
 * Stand-in for Firebase's com.google.firebase.auth.FirebaseAuth (Firebase is not served by the registry):
 * sign-in for a Firebase app. It reports not signed in: there is no current user and every sign-in fails.
 * Only a test may let the anonymous sign-in succeed (testAnonymousSignIn).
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

    private static boolean anonymousSignIn;

    private final FirebaseApp app;
    private FirebaseUser currentUser;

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

    /** Lets the anonymous sign-in succeed or fail (the default), and signs every app out; for tests only. */
    public static synchronized void testAnonymousSignIn(boolean allowed) {
        anonymousSignIn = allowed;
        for (FirebaseAuth auth : instances.values()) {
            auth.currentUser = null;
        }
    }

    /** The signed-in user, or null (not signed in). */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Starts an anonymous sign-in; the returned task fails (not signed in) unless a test allowed it. */
    public Task<AuthResult> signInAnonymously() {
        synchronized (FirebaseAuth.class) {
            if (!anonymousSignIn) {
                return Tasks.forException(new IllegalStateException("Not signed in: no sign-in service for " + app.getName()));
            }
        }
        FirebaseUser user = new FirebaseUser() {
            @Override
            public String getUid() {
                return "anonymous-" + app.getName();
            }
        };
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public FirebaseApp getApp() {
        return app;
    }
}
