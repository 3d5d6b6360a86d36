/*
 * Counts the whole days since a millisecond timestamp.
 */
package org.pelrirel.android.v6.util;

public final class DateUtil {

    public static int daysSince(long date) {
        long now = System.currentTimeMillis();
        // Integer division truncates: 36 hours ago gives 1, and a future time within a day gives
        // 0.
        long days = (now - date) / (24 * 60 * 60 * 1000);
        return (int) days;
    }
}
