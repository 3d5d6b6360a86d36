/*
 * Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthException (play-services-auth is not
 * served by the registry): a token request that the account service refused.
 */
package com.google.android.gms.auth;

/**
 * The account service could not hand out a token.
 */
public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
