/*
 * Stand-in for Firebase's com.google.firebase.auth.FirebaseUser (Firebase is not served by the registry): a
 * signed-in user. The stand-in sign-in reports not signed in, so no user exists here.
 */
package com.google.firebase.auth;

/**
 * A user signed in to a Firebase app.
 */
public abstract class FirebaseUser {

    /** The user's unique id. */
    public abstract String getUid();
}
