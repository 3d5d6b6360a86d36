/*
 * Stand-in for the Facebook SDK's com.facebook.internal.FetchedAppSettingsManager (not served by the
 * registry), under the shrunk build's method name that the game calls (app/billing/PurchaseCompleteTask).
 * Analytics stand-in: it fetches and sends nothing.
 */
package com.facebook.internal;

import android.content.Context;

/**
 * Loads the app's settings from the SDK's server.
 */
public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {
    }

    /** Loads the settings of the given application id: nothing is fetched. */
    public static void a(Context context, String settingsKey, String applicationId) {
    }
}
