/*
 * Sends named analytics events through the AppsFlyer library, but only when a feature flag in the
 * release configuration allows it. The tutorial and retention helpers build keys such as "Tut3" or
 * "Ret7" and pass them to trackEvent. trackEvent calls trackEventWithValue with an empty value,
 * and that method makes the actual call.
 */
package org.pelrirel.android.v6.analytics;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class AppsFlyerTracker {
    /**
     * A static final field, so the flag is read once when the class initializes and is not read
     * again.
     */
    private static final boolean trackingEnabled = ReleaseConfigurations.store.isFeatureSupported(ReleaseConfigurations.Feature.APPS_FLYER_ANALYTICS);

    public static void trackEvent(String key, Context applicationContext) {
        if (applicationContext != null)
            AppsFlyerTracker.trackEventWithValue(key, applicationContext, "");
    }

    public static void trackEventWithValue(String key, Context applicationContext, String value) {
        if ((applicationContext != null) && (trackingEnabled)) {
            // The key must not be null because equals is called on it. The key "Install" is sent
            // as a plain tracking call with no value, and every other key is sent as a named
            // event.
            if (key.equals("Install")) AppsFlyerLib.sendTracking(applicationContext);
            else AppsFlyerLib.sendTrackingWithEvent(applicationContext, key, value);
            Log.d("AppsFlyerTracker", key + " event was successfully send to AppsFlyerTracker.");
        }
    }

    public static void trackTutorialStep(int stepIndex, Context applicationContext) {
        trackEvent("Tut" + stepIndex, applicationContext);
    }

    public static void trackRetentionDay(int day, Context applicationContext) {
        trackEvent("Ret" + day, applicationContext);
    }
}
