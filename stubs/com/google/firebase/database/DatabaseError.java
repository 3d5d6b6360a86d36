/*
 * Stand-in for Firebase's com.google.firebase.database.DatabaseError (Firebase is not served by the registry):
 * why a read of the database failed.
 */
package com.google.firebase.database;

/**
 * A failed database operation: a code and a message.
 */
public class DatabaseError {
    /** The database cannot be reached. */
    public static final int DISCONNECTED = -4;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
