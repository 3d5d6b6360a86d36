package logging;

import android.util.Log;

/**
 * Writes the SDK's diagnostic lines to the Android log under the given tag.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Logs a debug line, with the throwable's stack trace when one is given.
     */
    public static void log(Throwable throwable, String tag, String message) {
        if (throwable == null) {
            Log.d(tag, message);
        } else {
            Log.d(tag, message, throwable);
        }
    }

    /**
     * Logs an error line with the exception that caused it.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Logs an error line for a caught exception.
     */
    public static void logException(Throwable throwable, String tag, String message) {
        Log.e(tag, message, throwable);
    }
}
