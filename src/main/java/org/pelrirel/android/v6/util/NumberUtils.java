/*
 * Formats and parses numbers for display, with space-grouped digits and a comma decimal mark.
 * Large values are shortened to K or M with one rounded decimal, and a count of seconds becomes a
 * day text or a clock. Three shared DecimalFormat instances hold the patterns, and the static
 * block sets their symbols once. The number formatters and compactFormat use these formats either
 * directly or through formatScaled.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import org.pelrirel.android.v6.R;

public final class NumberUtils {

    /**
     * The pattern has no fraction digits, so fractions are rounded to whole numbers: 1234.6
     * becomes "1 235" once the symbols below are applied.
     */
    public static final DecimalFormat wholeFormat = new DecimalFormat("#,###");
    public static final DecimalFormat millionsFormat = new DecimalFormat("#.0M");
    public static final DecimalFormat thousandsFormat = new DecimalFormat("#.0K");

    /**
     * Formats values of at least 100 000 with a K or M suffix and parses such text back.
     */
    public static final NumberFormat compactFormat = new NumberFormat() {
        @Override
        public final StringBuffer format(double number, StringBuffer buffer, FieldPosition position) {
            // The value is truncated to a long before scaling, so 1 234 567.9 is handled as 1 234
            // 567 and shows as "1,2M". Below 100 000 in magnitude the fraction reaches wholeFormat
            // and is rounded there.
            double abs = Math.abs(number);
            buffer.append(abs >= 1e6 ? formatScaled((long) number, 1e6, millionsFormat)
                    : abs >= 100000.0 ? formatScaled((long) number, 1e3, thousandsFormat) : wholeFormat.format(number));
            return buffer;
        }

        @Override
        public final Number parse(String text, ParsePosition position) {
            DecimalFormat format = wholeFormat;
            long multiplier;
            // The K test comes before M, so text holding both is read with the thousands pattern.
            // "2,5M" parses as 2.5 and is multiplied to 2 500 000.0. Every successful parse
            // returns a Double, so "1 500" gives 1500.0.
            if (text.contains("K")) {
                format = thousandsFormat;
                multiplier = 1000L;
            } else if (text.contains("M")) {
                format = millionsFormat;
                multiplier = 1000000L;
            } else {
                multiplier = 1L;
            }
            Number number = format.parse(text, position);
            if (number == null) {
                return null;
            }
            return number.doubleValue() * multiplier;
        }

        @Override
        public final StringBuffer format(long number, StringBuffer buffer, FieldPosition position) {
            // Uses the same thresholds as the double overload, compared on the absolute value so
            // negatives keep their sign: -250 400 gives "-250,4K".
            long abs = Math.abs(number);
            buffer.append(abs >= 1000000L ? formatScaled(number, 1e6, millionsFormat)
                    : abs >= 100000L ? formatScaled(number, 1e3, thousandsFormat) : wholeFormat.format(number));
            return buffer;
        }
    };

    static {
        // Separators are fixed to space and comma whatever the language, and the locale only
        // supplies the remaining symbols, such as the minus sign. This block runs after the three
        // formats above exist, because static initialisers run in text order.
        Locale locale = new Locale(LocaleManager.getLanguage());
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        wholeFormat.setDecimalFormatSymbols(symbols);
        millionsFormat.setDecimalFormatSymbols(symbols);
        thousandsFormat.setDecimalFormatSymbols(symbols);
    }

    /**
     * Only magnitudes of at least 1 000 000 are shortened and smaller ones keep all digits: 500
     * 000 gives "500 000", 2 500 000 gives "2,5M".
     */
    public static String formatCompact(long count) {
        long absCount = Math.abs(count);
        String string = null;
        if (absCount >= 1e6) {
            string = formatScaled(count, 1e6, millionsFormat);
        }
        return string == null ? wholeFormat.format(count) : string;
    }

    /**
     * Divides in double arithmetic, then rounds to one decimal HALF_UP before formatting, because
     * the pattern's own default rounding is half-even. So 1 250 000 / 1e6 = 1.25 becomes 1.3 and
     * "1,3M", not "1,2M", and negative halves round away from zero.
     */
    public static String formatScaled(long count, double scale, DecimalFormat format) {
        BigDecimal bd = new BigDecimal(count / scale);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return format.format(bd.doubleValue());
    }

    /**
     * Format string with a group separator
     *
     * @param numberAsStr - the string to be formatted
     * @return - formatted string or null if failed
     */
    public static String formatNumericString(String numberAsStr) {

        // Null, empty or non-integer text, and integers outside the long range, all give null;
        // "1234567" gives "1 234 567".
        if ((numberAsStr != null) && (numberAsStr.length() > 0)) {
            try {
                Long value = Long.parseLong(numberAsStr);
                return wholeFormat.format(value);
            } catch (NumberFormatException ex) {
                return null;
            }
        }

        return null;
    }

    /**
     * Create abbreviated formatted string.
     */
    public static String formatAbbreviated(final long value) {
        // Magnitudes from 1 000 000 up are shown in millions, from 100 000 in thousands, and
        // smaller ones in full: 150 000 gives "150,0K", 99 999 gives "99 999".
        final long l = Math.abs(value);

        if (l >= 100000000) {
            return formatScaled(value, 1e6, millionsFormat);
        } else if (l >= 1000000) {
            return formatScaled(value, 1e6, millionsFormat);
        } else if (l >= 100000) {
            return formatScaled(value, 1e3, thousandsFormat);
        } else {
            return wholeFormat.format(value);
        }
    }

    public static String formatDuration(Context context, long duration) {
        // The duration is in seconds. With a context, one day or more returns only the day text
        // and drops the rest, so 90 061 gives the one-day text. Otherwise hours modulo 24 are
        // zero-padded: 3 725 gives "01:02:05", and without a context 90 061 gives "01:01:01".
        long totalSeconds = duration;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes % 60;
        long totalHours = totalMinutes / 60;
        long hours = totalHours % 24;
        long days = totalHours / 24;
        if (days == 1 && context != null) {
            return days + " " + context.getString(R.string.alliance_casle_day);
        } else if (days > 1 && context != null) {
            return String.format(context.getString(R.string.number_of_days), String.valueOf(days));
        }
        return String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
    }

    public static String formatDurationShort(Context context, long duration) {
        // Gives the same output as formatDuration for every input.
        long totalSeconds = duration;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes % 60;
        long totalHours = totalMinutes / 60;
        long hours = totalHours % 24;
        long days = totalHours / 24;
        if (days == 1 && context != null) {
            return days + " " + context.getString(R.string.alliance_casle_day);
        } else if (days > 1 && context != null) {
            return String.format(context.getString(R.string.number_of_days), String.valueOf(days));
        }
        return String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
    }

    public static String formatDurationWithActivity(long duration, FragmentActivity activity) {
        long totalSeconds = duration;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes % 60;
        long totalHours = totalMinutes / 60;
        long hours = totalHours % 24;
        long days = totalHours / 24;
        // The day text is followed by the remaining time, and hours are not zero-padded. 97 200
        // gives the one-day text plus "3:00:00".
        if (days > 0 && activity != null) {
            return LocaleManager.formatLocalized("%s %d:%02d:%02d", activity.getString(R.string.number_of_days, String.valueOf(days)), hours, minutes, seconds);
        }
        // Reached when under one day or with no activity; days are then dropped, so 90 061 gives
        // "1:01:01".
        return LocaleManager.formatLocalized("%d:%02d:%02d", hours, minutes, seconds);
    }
}
