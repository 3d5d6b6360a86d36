/*
 * Wraps the given event name in an AdjustEvent and passes it straight to the Adjust SDK for
 * tracking.
 */
package org.pelrirel.android.v6.analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public final class AdjustTracker {
    public static void trackAdjustEvent(String eventName) {
        AdjustEvent event = new AdjustEvent(eventName);
        Adjust.trackEvent(event);
    }
}
