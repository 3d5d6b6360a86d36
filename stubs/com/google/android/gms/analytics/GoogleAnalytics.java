/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (Google Play services is
 * not served by the registry). Analytics stand-in: trackers record what they are given and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    /** A new tracker configured by the given XML resource id (kept, not read). */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }

    public Context getContext() {
        return context;
    }
}
