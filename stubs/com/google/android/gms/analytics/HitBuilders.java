/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders (not served by the registry).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of hit parameter maps.
 */
public class HitBuilders {
    private HitBuilders() {
    }

    /** Builds an event hit ("&t" = "event") from the parameters set on it. */
    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder set(String name, String value) {
            if (name != null) {
                params.put(name, value);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
