package org.pelrirel.android.v6.util;

import java.util.concurrent.TimeUnit;

/**
 * Values the login trackers report.
 */
public final class TrackersUtil {

	private TrackersUtil() {
	}

	/**
	 * Whole days from the first login (ms since the epoch) to now; 0 on the first day.
	 */
	public static int getDaysSinceFirstLogin(long firstLoginMillis) {
		return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstLoginMillis);
	}
}
