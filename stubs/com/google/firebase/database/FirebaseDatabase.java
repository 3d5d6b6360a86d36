/*
 * Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase (Firebase is not served by the
 * registry): one database object per app, keeping its settings. It connects to nothing.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The realtime database of a Firebase app.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private final FirebaseApp app;
    private boolean persistenceEnabled;
    private boolean online = true;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    /** The database of the default app. */
    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = instances.get(app.getName());
        if (database == null) {
            database = new FirebaseDatabase(app);
            instances.put(app.getName(), database);
        }
        return database;
    }

    /** The location at the path (e.g. "chats/en"). */
    public DatabaseReference getReference(String path) {
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        }
        return new DatabaseReference(path);
    }

    public FirebaseApp getApp() {
        return app;
    }

    public synchronized void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public synchronized boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    /** Resumes the connection; the stand-in connects to nothing, so only the state is kept. */
    public synchronized void goOnline() {
        online = true;
    }

    /** Interrupts the connection; the stand-in only keeps the state. */
    public synchronized void goOffline() {
        online = false;
    }
}
