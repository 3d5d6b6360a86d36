/*
 * Sends a Google Analytics event hit with only a category and an action, through the tracker held
 * by the application instance.
 */
package org.pelrirel.android.v6.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.pelrirel.android.v6.PelriRelV6App;

public final class AnalyticsTracker
{
	public static void sendEvent(String category, String action) {
		Tracker tracker = PelriRelV6App.getInstance().getTracker();
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
		// "&ec" and "&ea" are the Measurement Protocol parameter keys for event category and event
		// action.
		eventBuilder.set("&ec", category);
		eventBuilder.set("&ea", action);
		tracker.send(eventBuilder.build());
	}

}
