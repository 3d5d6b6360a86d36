/*
 * Stand-in for Firebase's com.google.firebase.database.Query (Firebase is not served by the registry). The
 * database connects to nothing, so a query never delivers data; its listeners stay registered until removed.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view of the data at a path: ordered by a child, limited to the last items.
 */
public class Query {
    /** The path of the data, e.g. "chats/en". */
    protected final String path;
    /** The child that orders the items, or null for key order. */
    protected final String orderByChild;
    /** How many items from the end are kept, or 0 for all. */
    protected final int limitToLast;
    /** The highest value of the ordering child that is kept, or null for no bound. */
    protected final Double endAt;
    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ChildEventListener> childListeners = new CopyOnWriteArrayList<>();

    Query(String path, String orderByChild, int limitToLast) {
        this(path, orderByChild, limitToLast, null);
    }

    private Query(String path, String orderByChild, int limitToLast, Double endAt) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToLast = limitToLast;
        this.endAt = endAt;
    }

    /** The same query keeping only the items whose ordering value is at most the given one. */
    public Query endAt(double value) {
        return new Query(path, orderByChild, limitToLast, value);
    }

    /** The same query keeping only the last limit items. */
    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(path, orderByChild, limit, endAt);
    }

    /** The same query ordered by the given child. */
    public Query orderByChild(String child) {
        if (child == null) {
            throw new NullPointerException("Key can't be null");
        }
        return new Query(path, child, limitToLast, endAt);
    }

    /** Registers the listener for the data of this query (none arrives here) and returns it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        return listener;
    }

    /** Unregisters the listener; nothing when it is not registered. */
    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Registers the listener for the child changes of this query (none arrives here) and returns it. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        childListeners.add(listener);
        return listener;
    }

    /** Unregisters the child listener; nothing when it is not registered. */
    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    /** Reads the data once: the database cannot be reached here, so the listener gets onCancelled. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onCancelled(new DatabaseError(DatabaseError.DISCONNECTED, "The database is not reachable: " + path));
    }
}
