/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (analytics; not served by the
 * registry). It records the activations it is given and sends nothing.
 */
package com.facebook.appevents;

import android.content.Context;

/** Counts app activations. */
public class AppEventsLogger {
    private static int activations;

    private AppEventsLogger() {
    }

    public static synchronized void activateApp(Context context) {
        activations++;
    }

    public static synchronized int getActivationCount() {
        return activations;
    }
}
