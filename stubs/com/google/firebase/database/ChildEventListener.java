/*
 * Stand-in for Firebase's com.google.firebase.database.ChildEventListener (Firebase is not served by the
 * registry): told of each child of a query's data, on the main thread.
 */
package com.google.firebase.database;

/**
 * Receives the changes of the children of a query one by one.
 */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
