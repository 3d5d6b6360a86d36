/*
 * Marks in shared preferences that the install came from a Play link; the preferences handle and
 * the recorded flag are static, so all instances share them.
 */
package com.torsanex;

import android.content.SharedPreferences;

public final class AdTracker {
    private static Boolean installRecorded;
    private static SharedPreferences prefs;
    private Connection listener;
    private boolean trackingEnabled;

    public AdTracker() {
        this.trackingEnabled = false;
        this.listener = null;
    }

    static {
        installRecorded = null;
        prefs = null;
    }

    static void recordPlayLinkInstall() {
        if (prefs == null) {
            // Fetched lazily from the stored context in private mode, then reused by later calls.
            prefs = PlayCodeStore.getInstance().context.getSharedPreferences("AdTrack", 0);
        }
        prefs.edit().putBoolean("IsPlayLinkInstall", true).apply();
        installRecorded = Boolean.valueOf(true);
    }
}
