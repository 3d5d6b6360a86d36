/*
 * Stand-in for Firebase's com.google.firebase.database.DatabaseReference (Firebase is not served by the
 * registry): a location in the stand-in database, where data is written and read.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

/**
 * A location in the database, and the query over all the data there.
 */
public class DatabaseReference extends Query {
    private static final Gson GSON = new Gson();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static int pushCount;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, 0);
    }

    /** A new child location under a key that sorts after the keys made before it. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        int count;
        synchronized (DatabaseReference.class) {
            pushCount = now == lastPushTime ? pushCount + 1 : 0;
            lastPushTime = now;
            count = pushCount;
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++, now /= 64) {
            key.insert(0, PUSH_CHARS.charAt((int) (now % 64)));
        }
        for (int i = 0; i < 4; i++, count /= 64) {
            key.insert(8, PUSH_CHARS.charAt(count % 64));
        }
        return new DatabaseReference(database, path + "/" + key);
    }

    /** Writes the value here (an object as its fields; null removes the data); the listeners over it are told. */
    public void setValue(Object value) {
        database.write(path, GSON.toJsonTree(value));
    }
}
