package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Null-safe string checks, masking of ids for logs, and quiet closing of streams.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * True for null, the empty string and strings of whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Hides all but the last four characters behind '*', so that a log line does not show the
     * whole id; null stays null.
     */
    public static String mask(String text) {
        if (text == null) {
            return null;
        }
        int shown = Math.min(4, text.length());
        StringBuilder masked = new StringBuilder(text.length());
        for (int i = 0; i < text.length() - shown; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - shown)).toString();
    }

    /**
     * Closes the stream or reader, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing can be done about a failed close here.
        }
    }
}
