/*
 * Stand-in for Firebase's com.google.firebase.database.DataSnapshot (Firebase is not served by the registry):
 * the data at a location, as the JSON tree the database holds.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The data at one location when it was read.
 */
public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The data as an object of the class (its fields filled from the children of the same names), or null. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(value, valueType);
    }
}
