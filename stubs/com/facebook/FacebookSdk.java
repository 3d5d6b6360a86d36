/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk (sign-in/analytics service, not a plain library).
 * It keeps the application context and the settings it is given; it contacts nothing.
 */
package com.facebook;

import android.content.Context;

/**
 * Holds the SDK's initialisation state.
 */
public final class FacebookSdk {
    private static Context applicationContext;
    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    /** Keeps the application context; later calls replace it. */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) {
            applicationContext = context;
        }
    }

    /** True once sdkInitialize has been given a context. */
    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static synchronized boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }
}
