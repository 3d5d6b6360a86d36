/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth is
 * not served by the registry). No Google sign-in service is reachable here: the clients it hands out never sign in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/**
 * Entry point of Google sign-in.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /** A sign-in client for the given activity and options. */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
