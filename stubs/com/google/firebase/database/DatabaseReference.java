/*
 * Stand-in for Firebase's com.google.firebase.database.DatabaseReference (Firebase is not served by the
 * registry): a location in the database, which connects to nothing.
 */
package com.google.firebase.database;

/**
 * A location in the database, and the query over all the data there.
 */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null, 0);
    }
}
