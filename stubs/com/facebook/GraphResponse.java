/*
 * Stand-in for the Facebook SDK's com.facebook.GraphResponse (not served by the registry).
 */
package com.facebook;

import org.json.JSONObject;

/** The answer to a Graph request: a JSON object or an error. */
public class GraphResponse {
    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    public GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
