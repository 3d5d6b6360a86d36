/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.Auth (play-services-auth is not served by
 * the registry): holds the sign-in API, which never signs in here.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

/**
 * Entry points of the authentication APIs.
 */
public final class Auth {
    /** Reads the outcome of a Google sign-in. */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
