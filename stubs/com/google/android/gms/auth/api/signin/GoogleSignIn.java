/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth is
 * not served by the registry). No Google sign-in service is reachable here: the clients it hands out never sign in.
 * Only a test may let the sign-in succeed with an account (testSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/**
 * Entry point of Google sign-in.
 */
public final class GoogleSignIn {
    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** Lets the sign-in succeed with the given account, or fail (null, the default); for tests only. */
    public static synchronized void testSignIn(GoogleSignInAccount account) {
        testAccount = account;
    }

    /** The account that a test let sign in, or null. */
    static synchronized GoogleSignInAccount testAccount() {
        return testAccount;
    }

    /** A sign-in client for the given activity and options. */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
