/*
 * Stand-in for Firebase's com.google.firebase.auth.FirebaseUser (Firebase is not served by the registry): a
 * signed-in user: only the anonymous one that a test lets sign in exists here.
 */
package com.google.firebase.auth;

/**
 * A user signed in to a Firebase app.
 */
public abstract class FirebaseUser {

    /** The user's unique id. */
    public abstract String getUid();
}
