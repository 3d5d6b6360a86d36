/*
 * Stand-in for the Facebook SDK 3 com.facebook.model.GraphUser (not served by the registry): a user as the
 * Graph API describes it, read from its JSON.
 */
package com.facebook.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A Facebook user's fields.
 */
public class GraphUser {
    private final JSONObject json;

    public GraphUser(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getId() {
        return json.optString("id", null);
    }

    public String getUsername() {
        return json.optString("username", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public String getFirstName() {
        return json.optString("first_name", null);
    }

    public String getLastName() {
        return json.optString("last_name", null);
    }

    public String getLink() {
        return json.optString("link", null);
    }

    /** The named field, or null. */
    public Object getProperty(String name) {
        return json.opt(name);
    }

    /** All fields by name. */
    public Map<String, Object> asMap() {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
