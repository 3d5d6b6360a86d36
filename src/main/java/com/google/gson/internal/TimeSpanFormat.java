/*
 * The game's helper class that the shrunk build placed in this library package. Holds the game's duration
 * formatting; it hands on to the game's TimeUtils.
 */
package com.google.gson.internal;

import org.pelrirel.android.v6.util.TimeUtils;

/**
 * Static duration-formatting helpers.
 */
public final class TimeSpanFormat {
    private TimeSpanFormat() {
    }

    /** Formats a span of milliseconds as [d days ]hh:mm[:ss] (see TimeUtils.formatTimeSpan). */
    public static String formatTimeSpan(long millis, boolean showDayAsHours, boolean withSeconds) {
        return TimeUtils.formatTimeSpan(millis, showDayAsHours, withSeconds);
    }

    /** Formats a duration in milliseconds without seconds (see TimeUtils.formatDuration). */
    public static String formatDuration(long millis, boolean showDayAsHours) {
        return TimeUtils.formatDuration(millis, showDayAsHours);
    }
}
