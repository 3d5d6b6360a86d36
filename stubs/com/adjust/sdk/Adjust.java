/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (attribution analytics, not served by the registry).
 * Analytics stand-in: it records what it is given and sends nothing.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point of the attribution tracker: keeps the configuration, the resumed state and every tracked
 * event in memory; nothing leaves the device.
 */
public final class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    /** Stores the configuration the application starts the tracker with. */
    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Marks the application as in the foreground. */
    public static synchronized void onResume() {
        resumed = true;
    }

    /** Marks the application as in the background. */
    public static synchronized void onPause() {
        resumed = false;
    }

    /** Records the event; a null event is ignored. */
    public static synchronized void trackEvent(AdjustEvent event) {
        if (event != null) {
            trackedEvents.add(event);
        }
    }

    /** The configuration given to onCreate, or null before it. */
    public static synchronized AdjustConfig getConfig() {
        return config;
    }

    /** True between onResume and onPause. */
    public static synchronized boolean isResumed() {
        return resumed;
    }

    /** The events tracked so far, oldest first. */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }
}
