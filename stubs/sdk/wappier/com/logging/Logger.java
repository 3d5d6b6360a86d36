/*
 * Stand-in for the Wappier SDK's logging.Logger (not served by the registry).
 */
package sdk.wappier.com.logging;

import android.util.Log;

/**
 * The SDK's log: debug and info lines only while enabled, errors always.
 */
public final class Logger {
    private static final String TAG = "Wappier";
    private static boolean enabled;

    private Logger() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logInfo(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
