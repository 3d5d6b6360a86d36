/*
 * Stand-in for Firebase's com.google.firebase.database.ValueEventListener (Firebase is not served by the
 * registry). The stand-in database connects to nothing, so it is never called here.
 */
package com.google.firebase.database;

/**
 * Receives the data of a query each time it changes.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
}
