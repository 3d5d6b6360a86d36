/*
 * Stand-in for Firebase's com.google.firebase.database.Query (Firebase is not served by the registry): a view
 * of the data at a path of the stand-in database, ordered by a child and bounded as the calls say. Its
 * listeners get the data there when they are added and each change of it after, on the main thread.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A view of the data at a path: ordered by a child, limited to the last items.
 */
public class Query {
    /** The database that holds the data. */
    protected final FirebaseDatabase database;
    /** The path of the data, e.g. "chats/en". */
    protected final String path;
    /** The child that orders the items, or null for key order. */
    protected final String orderByChild;
    /** How many items from the end are kept, or 0 for all. */
    protected final int limitToLast;
    /** The highest value of the ordering child that is kept, or null for no bound. */
    protected final Double endAt;

    Query(FirebaseDatabase database, String path, String orderByChild, int limitToLast) {
        this(database, path, orderByChild, limitToLast, null);
    }

    private Query(FirebaseDatabase database, String path, String orderByChild, int limitToLast, Double endAt) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToLast = limitToLast;
        this.endAt = endAt;
    }

    /** The same query keeping only the items whose ordering value is at most the given one. */
    public Query endAt(double value) {
        return new Query(database, path, orderByChild, limitToLast, value);
    }

    /** The same query keeping only the last limit items. */
    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(database, path, orderByChild, limit, endAt);
    }

    /** The same query ordered by the given child. */
    public Query orderByChild(String child) {
        if (child == null) {
            throw new NullPointerException("Key can't be null");
        }
        return new Query(database, path, child, limitToLast, endAt);
    }

    /** Registers the listener for the data of this query (now and at each change) and returns it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(this, listener, null));
        return listener;
    }

    /** Unregisters the listener from this query; nothing when it is not registered. */
    public void removeEventListener(ValueEventListener listener) {
        unregister(listener);
    }

    /** Registers the listener for the children of this query (those there now, then each change) and returns it. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(this, null, listener));
        return listener;
    }

    /** Unregisters the child listener from this query; nothing when it is not registered. */
    public void removeEventListener(ChildEventListener listener) {
        unregister(listener);
    }

    /** Reads the data of this query once: the listener gets it on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.post(() -> listener.onDataChange(new DataSnapshot(key(), read())));
    }

    private void register(Registration registration) {
        database.registrations.add(registration);
        database.post(registration::update);
    }

    private void unregister(Object listener) {
        for (Registration registration : database.registrations) {
            if (registration.listener() == listener && registration.query.sameAs(this)) {
                database.registrations.remove(registration);
            }
        }
    }

    private boolean sameAs(Query other) {
        return path.equals(other.path) && Objects.equals(orderByChild, other.orderByChild)
                && limitToLast == other.limitToLast && Objects.equals(endAt, other.endAt);
    }

    /** Whether a write at the path can change the data of this query (one path holds the other). */
    boolean covers(String written) {
        String mine = String.join("/", parts(path)) + "/";
        String theirs = String.join("/", parts(written)) + "/";
        return mine.startsWith(theirs) || theirs.startsWith(mine);
    }

    static String[] parts(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    private String key() {
        String[] parts = parts(path);
        return parts.length == 0 ? null : parts[parts.length - 1];
    }

    /** The data of this query: the children at the path in the query's order, within its bounds. */
    JsonElement read() {
        JsonElement value = database.read(path);
        if (value == null || !value.isJsonObject() || (orderByChild == null && limitToLast == 0 && endAt == null)) {
            return value;
        }
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>(value.getAsJsonObject().entrySet());
        children.sort((a, b) -> {
            int order = compareValues(orderValue(a), orderValue(b));
            return order != 0 ? order : a.getKey().compareTo(b.getKey());
        });
        if (endAt != null) {
            children.removeIf(child -> {
                JsonElement order = orderValue(child);
                return order == null || order.isJsonPrimitive() && order.getAsJsonPrimitive().isNumber()
                        && order.getAsDouble() > endAt;
            });
        }
        if (limitToLast > 0 && children.size() > limitToLast) {
            children = children.subList(children.size() - limitToLast, children.size());
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> child : children) {
            result.add(child.getKey(), child.getValue());
        }
        return result;
    }

    private JsonElement orderValue(Map.Entry<String, JsonElement> child) {
        if (orderByChild == null) {
            return null;
        }
        JsonElement value = child.getValue();
        return value.isJsonObject() ? value.getAsJsonObject().get(orderByChild) : null;
    }

    /** The database's order of values: none first, then numbers, then the rest as text. */
    private static int compareValues(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        boolean aNumber = a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber();
        boolean bNumber = b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber();
        if (aNumber && bNumber) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return aNumber != bNumber ? (aNumber ? -1 : 1) : a.toString().compareTo(b.toString());
    }

    /** A listener on a query, with the data it was last told of. */
    static final class Registration {
        final Query query;
        private final ValueEventListener valueListener;
        private final ChildEventListener childListener;
        private boolean told;
        private JsonElement lastValue;
        private Map<String, JsonElement> lastChildren = new LinkedHashMap<>();

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        Object listener() {
            return valueListener != null ? valueListener : childListener;
        }

        /** Tells the listener what changed since it was last told (all of it the first time). */
        void update() {
            if (!query.database.registrations.contains(this)) {
                return;
            }
            JsonElement value = query.read();
            if (valueListener != null) {
                if (!told || !Objects.equals(value, lastValue)) {
                    told = true;
                    lastValue = value;
                    valueListener.onDataChange(new DataSnapshot(query.key(), value));
                }
                return;
            }
            Map<String, JsonElement> children = new LinkedHashMap<>();
            if (value != null && value.isJsonObject()) {
                for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                    children.put(child.getKey(), child.getValue());
                }
            }
            for (Map.Entry<String, JsonElement> child : lastChildren.entrySet()) {
                if (!children.containsKey(child.getKey())) {
                    childListener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
                }
            }
            String previous = null;
            for (Map.Entry<String, JsonElement> child : children.entrySet()) {
                JsonElement before = lastChildren.get(child.getKey());
                if (before == null) {
                    childListener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), previous);
                } else if (!before.equals(child.getValue())) {
                    childListener.onChildChanged(new DataSnapshot(child.getKey(), child.getValue()), previous);
                }
                previous = child.getKey();
            }
            lastChildren = children;
        }
    }
}
