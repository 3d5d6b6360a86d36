/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging's dependencies are not served by the
 * registry): a received message, built from the message's extras as the push service delivers them.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message; its data payload is the message's string extras.
 */
public final class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    /** The data payload: key to value. */
    public Map<String, String> getData() {
        return data;
    }
}
