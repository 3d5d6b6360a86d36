package org.pelrirel.android.v6.analytics;

import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.g;

import org.pelrirel.android.v6.PelriRelV6App;

public final class AnalyticsTracker
{
	/**
	 * Puts the category and action under the "&ec" and "&ea" keys, then hands the built event to
	 * the app-wide tracker.
	 */
	public static void sendEvent(String category, String action) {
		g tracker = PelriRelV6App.getInstance().getTracker();
		d.a_2 eventBuilder = new d.a_2();
		eventBuilder.a("&ec", category);
		eventBuilder.a("&ea", action);
		tracker.a(eventBuilder.a());
	}

}
