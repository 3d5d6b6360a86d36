/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsManager$start$1 (the shrunk build's holder
 * of the feature switches that AppEventsManager.start turns on; not served by the registry). Analytics
 * stand-in: it records which features were reported enabled and starts nothing.
 */
package com.facebook.appevents;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app-events features (named by the letter of their callback) and whether each was reported enabled.
 */
public final class AppEventsManager$start$1 {
    private static final Map<String, Boolean> features = new HashMap<>();

    private AppEventsManager$start$1() {
    }

    private static synchronized void record(String feature, boolean enabled) {
        features.put(feature, enabled);
    }

    public static void f(boolean enabled) {
        record("f", enabled);
    }

    public static void h(boolean enabled) {
        record("h", enabled);
    }

    public static void i(boolean enabled) {
        record("i", enabled);
    }

    public static void n(boolean enabled) {
        record("n", enabled);
    }

    /** Each feature reported so far with its last state. */
    public static synchronized Map<String, Boolean> getReportedFeatures() {
        return Collections.unmodifiableMap(new HashMap<>(features));
    }
}
