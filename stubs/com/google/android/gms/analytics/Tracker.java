/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (not served by the registry). It
 * records every hit it is given and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the hits sent through it.
 */
public class Tracker {
    private final int configResId;
    private boolean autoActivityTracking;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public synchronized void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    /** Records a copy of the hit's parameters. */
    public synchronized void send(Map<String, String> params) {
        hits.add(new HashMap<>(params));
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }

    public synchronized boolean isAutoActivityTracking() {
        return autoActivityTracking;
    }

    public int getConfigResId() {
        return configResId;
    }
}
