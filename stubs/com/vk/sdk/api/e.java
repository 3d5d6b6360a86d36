/*
 * Stand-in for the VK SDK's response class (com.vk.sdk.api.e in the shrunk build; not served by the
 * registry).
 */
package com.vk.sdk.api;

import org.json.JSONObject;

/**
 * The answer to a request: the JSON and the model parsed from it.
 */
public class e {
    /** The whole JSON answer. */
    public JSONObject b;
    /** The parsed model (a list of users, a wall post result ...), or null. */
    public Object d;

    public e(JSONObject json, Object parsedModel) {
        this.b = json;
        this.d = parsedModel;
    }
}
