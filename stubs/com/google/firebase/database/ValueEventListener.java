/*
 * Stand-in for Firebase's com.google.firebase.database.ValueEventListener (Firebase is not served by the
 * registry). The stand-in database connects to nothing, so only onCancelled is ever called here.
 */
package com.google.firebase.database;

/**
 * Receives the data of a query each time it changes.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /** Called when the read fails (e.g. the database cannot be reached); nothing by default. */
    default void onCancelled(DatabaseError error) {
    }
}
