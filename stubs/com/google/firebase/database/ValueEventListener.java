/*
 * Stand-in for Firebase's com.google.firebase.database.ValueEventListener (Firebase is not served by the
 * registry): told of a query's data, on the main thread. The stand-in database refuses no read, so
 * onCancelled is not called here.
 */
package com.google.firebase.database;

/**
 * Receives the data of a query each time it changes.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /** Called when the read fails (e.g. refused by the database's rules); nothing by default. */
    default void onCancelled(DatabaseError error) {
    }
}
