/*
 * Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase (Firebase is not served by the
 * registry): one database object per app, keeping its settings. It connects to no server: it keeps what is
 * written to it as a JSON tree in memory and hands each change to the listeners of the queries over the
 * changed path, on the main thread, as the real database does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The realtime database of a Firebase app.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private final FirebaseApp app;
    private boolean persistenceEnabled;
    private boolean online = true;
    /** The data: a JSON object whose members are the children of the root. */
    private final JsonObject root = new JsonObject();
    /** The listeners registered on queries of this database. */
    final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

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
        return new DatabaseReference(this, path);
    }

    /** A copy of the data at the path, or null where nothing is. */
    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String part : Query.parts(path)) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(part);
        }
        return node == null ? null : node.deepCopy();
    }

    /** Puts the value at the path (null removes it), then tells the listeners of the queries over it. */
    void write(String path, JsonElement value) {
        synchronized (this) {
            String[] parts = Query.parts(path);
            JsonObject parent = root;
            for (int i = 0; i < parts.length - 1; i++) {
                JsonElement child = parent.get(parts[i]);
                if (child == null || !child.isJsonObject()) {
                    child = new JsonObject();
                    parent.add(parts[i], child);
                }
                parent = child.getAsJsonObject();
            }
            if (value == null || value.isJsonNull()) {
                parent.remove(parts[parts.length - 1]);
            } else {
                parent.add(parts[parts.length - 1], value.deepCopy());
            }
        }
        for (Query.Registration registration : registrations) {
            if (registration.query.covers(path)) {
                post(registration::update);
            }
        }
    }

    /** Runs the event on the main thread, where the real database delivers its events. */
    void post(Runnable event) {
        mainThread.post(event);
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
