/*
 * Turns a throwable into text and posts crash details as a JSON "error" event through
 * NetworkUtils.sendStats.
 */
package org.pelrirel.android.v6.util;

import android.app.Activity;
import android.os.Build;

import org.pelrirel.android.v6.downloadutils.NetworkUtils;

import org.json.JSONObject;

public final class CrashReporter {

    public static boolean loggingEnabled;
    public static boolean reportSent;

    /**
     * Builds the throwable's toString followed by one "\nat frame" line per stack element; causes
     * and suppressed throwables are left out.
     */
    public static String getStackTraceString(Throwable e) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : e.getStackTrace()) {
            sb.append("\n");
            sb.append("at ");
            sb.append(element.toString());
        }
        return sb.insert(0, e.toString()).toString();
    }

    /**
     * Posts the report as an "error" stats event (see NetworkUtils.sendStats); the activity gives
     * the device and version details that every stats event carries.
     */
    public static void sendErrorReport(Activity activity, String errorType, String stackTrace, String cause) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_type", errorType);
            json.put("stack_trace", stackTrace);
            json.put("cause", cause);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
            // The version code is a fixed number, not read from the package.
            json.put("version_code", 34514000);
            NetworkUtils.sendStats(activity, "error", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
