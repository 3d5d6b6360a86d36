/*
 * Converts durations, time-of-day strings and date strings into display text. Every parse and
 * format uses the locale from CustomLocaleUtil.escapeEasternArabicNumberFormat. The timer
 * overloads all delegate to the three-argument getTimerString, which splits milliseconds into
 * days, hours, minutes and seconds. The relative-time helpers compare parsed dates with the
 * current clock and return their input unchanged when it cannot be parsed.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

/**
 * Provides convenience methods for formatting and parsing of {@link Date}
 * objects.
 * 
 */
public class DateUtils {

	/**
	 * The product is computed in int arithmetic; 86,400,000 fits in an int before it is widened to
	 * long.
	 */
	public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
	private static final long MILLIS_PER_HOUR = 60 * 60 * 1000;
	private static final long MILLIS_PER_MINUTE = 60 * 1000;
	private static final long MILLIS_PER_SECOND = 1 * 1000;
	/**
	 * DATE_FORMAT is read by getTimePassed, MSG_DATE_FORMAT by getMessageTimePassed, and
	 * TIME_FORMAT by getTimeMiliseconds; the short time and day formats are output formats for
	 * getMessageTimePassed.
	 */
	public static String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
	public static String MSG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static String TIME_FORMAT = "HH:mm:ss";
	public static String TIME_FORMAT_SHORT = "HH:mm";
	public static String DAY_FORMAT = "dd.MM.yyyy";

	/**
	 * Gets the offset of the current timezone from UTC in milliseconds.
	 * Includes Daylight Saving Time.
	 * 
	 * @return The offset in milliseconds.
	 */
	public static long getTimeZoneOffsetMilliseconds() {
		final Calendar calendar = Calendar.getInstance();
		// Both fields are read for the current instant in the default time zone. For example, a
		// zone of UTC+1 during DST gives 3,600,000 + 3,600,000 = 7,200,000.
		final long offset = calendar.get(Calendar.ZONE_OFFSET)
				+ calendar.get(Calendar.DST_OFFSET);
		return offset;
	}

	/**
	 * An "HH:mm:ss" string is parsed in the default zone, and the current offset is then added. In
	 * a zone with a fixed offset, "01:30:00" gives 5,400,000. If parsing fails, the string is read
	 * as whole seconds, so "90" gives 90,000; non-numeric text then throws NumberFormatException.
	 */
	public static Long getTimeMiliseconds(String time) {
		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, locale);
		Date date;
		try {
			date = format.parse(time);
			final long offset = getTimeZoneOffsetMilliseconds();
			Long result = date.getTime() + offset;
			return result;
		} catch (ParseException e) {
			return Long.parseLong(time) * 1000;
		}
	}

	/**
	 * Receives a duration in milliseconds and returns it in the following
	 * format: <b>HH:MM:SS</b> where HH is number of hours, MM is number of
	 * minutes (mod60) and SS is seconds(mod60)
	 * 
	 * @param StringInput
	 *            The string containing milliseconds to parse.
	 * @param countDaysAsHours
	 *            If true the hours would take the days, else the days are
	 *            prepended separately
	 * @return String with the time format HH:mm:ss
	 */
	public static String getTimerString(String StringInput,
			boolean countDaysAsHours) {

		// Long.parseLong throws NumberFormatException on non-numeric input.
		long inputInMilliseconds = Long.parseLong(StringInput);
		return getTimerString(inputInMilliseconds, countDaysAsHours);
	}

	public static String getTimerStringWithoutSeconds(long inputInMilliseconds,
			boolean countDaysAsHours) {

		return getTimerString(inputInMilliseconds, countDaysAsHours, false);
	}

	public static String getTimerString(long inputInMilliseconds,
			boolean countDaysAsHours) {

		return getTimerString(inputInMilliseconds, countDaysAsHours, true);
	}

	public static String getTimerStringSeconds(int inputInSeconds,
			boolean countDaysAsHours) {

		// The cast comes before the multiply so that large second counts do not overflow int.
		long inputInMilliseconds = (long) inputInSeconds * MILLIS_PER_SECOND;
		return getTimerString(inputInMilliseconds, countDaysAsHours, true);
	}

	/**
	 * Trace for 90,061,000 ms: 1 day, then 1 hour, 1 minute and 1 second. With countDaysAsHours
	 * the hours become 25, giving "25:01:01". Without it the result is "1 <days label> 01:01:01".
	 * %02d only sets a minimum width, so 100 hours prints as "100".
	 */
	public static String getTimerString(long inputInMilliseconds,
			boolean countDaysAsHours, boolean includeSeconds) {
		long days = inputInMilliseconds / MILLIS_PER_DAY;
		long restMilliseconds = inputInMilliseconds % MILLIS_PER_DAY;

		long hours = restMilliseconds / MILLIS_PER_HOUR;
		restMilliseconds = restMilliseconds % MILLIS_PER_HOUR;

		long minutes = restMilliseconds / MILLIS_PER_MINUTE;
		restMilliseconds = restMilliseconds % MILLIS_PER_MINUTE;

		long seconds = restMilliseconds / MILLIS_PER_SECOND;

		StringBuilder sb = new StringBuilder();
		if (days > 0 && !countDaysAsHours) {
			sb.append(days);
			// The label comes from the application singleton, which is needed only when days are
			// shown separately.
			Context ctx = PelriRelV6App.getInstance();
			String daysStr = ctx.getString(R.string.common_days);
			sb.append(" ").append(daysStr).append(" ");
		}
		if (countDaysAsHours) {
			hours += days * 24;
		}

		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		String timer;
		if (includeSeconds) {
			timer = String.format(locale, "%02d:%02d:%02d", hours, minutes,
					seconds);
		} else {
			timer = String.format(locale, "%02d:%02d", hours, minutes);
		}
		sb.append(timer);
		return sb.toString();
	}

	public static String getHoursString(long inputInMilliseconds,
			Context context) {
		// Hours are truncated and padded to at least three digits, so 7,200,000 ms gives "002"
		// followed by the hours label.
		long hours = inputInMilliseconds / MILLIS_PER_HOUR;
		final Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());

		return String.format(locale, "%03d %s", hours, context.getResources()
				.getString(R.string.common_hours));
	}

	/**
	 * Returns the input unchanged when it fails to parse or is at least one day old; otherwise it
	 * returns English text. A date 90 minutes old gives hours 1, so "1 hour ago". A date 30
	 * seconds old gives "0 minutes ago".
	 */
	public static String getTimePassed(String strDate) {
		String time = new String(strDate);
		final Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, locale);
		try {
			Date dt = formatter.parse(strDate);
			Date now = new Date();
			long diff = now.getTime() - dt.getTime();
			long days = diff / (24 * 60 * 60 * 1000);
			if (days == 0) {
				diff = diff % (24 * 60 * 60 * 1000);
				long hours = diff / (60 * 60 * 1000);
				diff = diff % (60 * 60 * 1000);
				long mins = diff / (60 * 1000);
				if (hours == 0) {
					if (mins == 1) {
						time = "1 minute ago";
					} else {
						time = new StringBuilder(String.valueOf(mins))
								.append(" minutes ago").toString();
					}
				} else if (hours == 1) {
					time = "1 hour ago";
				} else {
					time = new StringBuilder(String.valueOf(hours))
							.append(" hours ago").toString();
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Shows HH:mm when the date falls on today's calendar day and dd.MM.yyyy otherwise. Year and
	 * DAY_OF_YEAR are compared together because day-of-year repeats every year. Unparseable input
	 * is returned unchanged after its stack trace is printed.
	 */
	public static String getMessageTimePassed(String time) {
		Locale locale = new Locale(
				CustomLocaleUtil.escapeEasternArabicNumberFormat());
		SimpleDateFormat formatter = new SimpleDateFormat(MSG_DATE_FORMAT,
				locale);
		try {
			Date dt = formatter.parse(time);
			Calendar timeCalendar = Calendar.getInstance();
			timeCalendar.setTime(dt);
			Calendar currCalendar = Calendar.getInstance();
			boolean sameYear = hasEqualFields(timeCalendar, currCalendar,
					Calendar.YEAR);

			boolean sameDate = hasEqualFields(timeCalendar, currCalendar,
					Calendar.DAY_OF_YEAR);

			if (sameYear && sameDate) {
				SimpleDateFormat timeFormatter = new SimpleDateFormat(
						TIME_FORMAT_SHORT, locale);
				time = timeFormatter.format(dt);
			} else {
				SimpleDateFormat dayFormatter = new SimpleDateFormat(
						DAY_FORMAT, locale);
				time = dayFormatter.format(dt);
			}
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return time;
	}

	private static boolean hasEqualFields(Calendar first, Calendar second,
			int field) {
		return first.get(field) == second.get(field);
	}

	/**
	 * Integer.parseInt limits the input to the int range, about 596 hours. Hours are not padded,
	 * while minutes and seconds get a leading zero below 10; for example, "3723000" gives
	 * "1:02:03".
	 */
	public static String getTimePassedInHours(String milisec) {
		int milliseconds = Integer.parseInt(milisec);
		int seconds = (milliseconds / 1000) % 60;
		int minutes = (milliseconds / (1000 * 60)) % 60;
		int hours = (milliseconds / (1000 * 60 * 60));
		return new StringBuilder(String.valueOf(hours))
				.append(":")
				.append(minutes < 10 ? new StringBuilder(String.valueOf('0'))
						.append(Integer.toString(minutes)).toString() : Integer
						.toString(minutes))
				.append(":")
				.append(seconds < 10 ? new StringBuilder(String.valueOf('0'))
						.append(Integer.toString(seconds)).toString() : Integer
						.toString(seconds)).toString();
	}
}
