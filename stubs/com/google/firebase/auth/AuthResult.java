/*
 * Stand-in for Firebase's com.google.firebase.auth.AuthResult (Firebase is not served by the registry): the
 * outcome of a sign-in. The stand-in sign-in never succeeds, so no result is ever made here.
 */
package com.google.firebase.auth;

/**
 * The result of a successful sign-in: the user who signed in.
 */
public interface AuthResult {

    /** The user who signed in. */
    FirebaseUser getUser();
}
