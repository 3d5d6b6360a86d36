/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * support SDK's logger and the game's duration formatting. The formatting calls hand on to the game's own
 * TimeUtils.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.util.Log;

import org.pelrirel.android.v6.util.TimeUtils;

/**
 * Static logging and duration-formatting helpers.
 */
public final class LogAndTimeFormat {
    /** The logging configuration set when the support SDK is installed (kept, not read). */
    public static Object logConfig;

    private LogAndTimeFormat() {
    }

    /** Logs a debug message with an optional throwable. */
    public static void logDebug(Throwable throwable, String tag, String message) {
        if (throwable != null) {
            Log.d(tag, message, throwable);
        } else {
            Log.d(tag, message);
        }
    }

    /** Logs an error with an optional throwable. */
    public static void logError(String tag, String message, Throwable throwable) {
        if (throwable != null) {
            Log.e(tag, message, throwable);
        } else {
            Log.e(tag, message);
        }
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
