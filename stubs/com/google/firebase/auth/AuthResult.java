/*
 * Stand-in for Firebase's com.google.firebase.auth.AuthResult (Firebase is not served by the registry): the
 * outcome of a sign-in: only the anonymous sign-in that a test allows succeeds here.
 */
package com.google.firebase.auth;

/**
 * The result of a successful sign-in: the user who signed in.
 */
public interface AuthResult {

    /** The user who signed in. */
    FirebaseUser getUser();
}
