/*
 * Turns a duration in milliseconds into a clock-style string, HH:mm above one hour and mm:ss
 * otherwise.
 */
package app.download;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class TimeFormatter {
    public static String formatTime(long time) {
        SimpleDateFormat timeFormat;
        ReleaseConfigurations.Store pocketKingdoms = ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC;
        // store is fixed to GOOGLE_PLAY here, so the comparisons below pick Locale.getDefault().
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        // English formats are used only for the Pocket Kingdoms store
        if (time > 3600000) {
            Locale locale = store.equals(pocketKingdoms) ? Locale.ENGLISH : Locale.getDefault();
            timeFormat = new SimpleDateFormat("HH:mm", locale);
        } else {
            Locale locale = store.equals(pocketKingdoms) ? Locale.ENGLISH : Locale.getDefault();
            timeFormat = new SimpleDateFormat("mm:ss", locale);
        }
        // The duration is formatted as a Date in the default time zone, so subtracting the raw
        // offset makes it read from midnight: 90000 ms gives 01:30.
        int offset = TimeZone.getDefault().getRawOffset();
        time = time - offset;
        return timeFormat.format(new Date(time));
    }
}
