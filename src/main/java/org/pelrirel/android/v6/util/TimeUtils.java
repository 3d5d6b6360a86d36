package org.pelrirel.android.v6.util;

import android.content.Context;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public final class TimeUtils {
	public static String dateTimeFormat = "dd-MM-yyyy HH:mm:ss";
	public static String sqlDateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	public static String timeWithSecondsFormat = "HH:mm:ss";
	public static String timeFormat = "HH:mm";
	public static String dateFormat = "dd.MM.yyyy";

	/**
	 * Парсва прозодилността на дилъ във '00:00:00 (чч:мм:сс)' Изчислява броя
	 * секунди и го връща като Long
	 * 
	 * @param duration
	 *            010:22:35
	 * @return Общия брой секунды
	 */
	public static Long parseDurationSeconds(final String duration) {
		// Expects exactly "h:m:s". Fewer parts throw ArrayIndexOutOfBoundsException and non-digits
		// throw NumberFormatException. "010:22:35" gives 10*3600 + 22*60 + 35 = 37355.
		final String[] arrDuration = duration.split(":");

		long hours = Long.parseLong(arrDuration[0]);
		long minutes = Long.parseLong(arrDuration[1]);
		long seconds = Long.parseLong(arrDuration[2]);

		return hours * 3600 + minutes * 60 + seconds;
	}

	/**
	 * Конвертира дадените мили-секунди във форматиран времеви интервал
	 * 
	 * @param strMillis
	 *            мили-секунди
	 * @return форматиран времеви интервал (чч:мм:сс)
	 */
	public static String formatMillisString(String strMillis,
			boolean showDayAsHours) {
		long millis = Long.parseLong(strMillis);

		// This always folds days into hours and always includes seconds.
		return formatTimeSpan(millis, true, true);
	}

	public static String formatDuration(long duration, boolean showDayAsHours) {
		return formatTimeSpan(duration, showDayAsHours, false);
	}

	public static String formatDurationWithSeconds(long duration,
			boolean showDayAsHours) {
		return formatTimeSpan(duration, showDayAsHours, true);
	}

	/**
	 * Конвертира дадените секунди във форматиран времеви интервал
	 * 
	 * @param seconds
	 *            Брой секуни
	 * @return форматиран времеви интервал (чч:мм:сс)
	 */
	public static String formatSeconds(int seconds, boolean showDayAsHours) {
		// Widens to long before multiplying, so large second counts cannot overflow int; 3,000,000
		// s is 3e9 ms.
		return formatTimeSpan((long) seconds * 1000, showDayAsHours, true);
	}

	public static String formatTimeSpan(long millis, boolean showDayAsHours,
			boolean withSeconds) {
		final long _MSEC_PER_DAY = 1000 * 60 * 60 * 24;
		final long _MSEC_PER_HOUR = 1000 * 60 * 60;
		final long _MSEC_PER_MINUTE = 1000 * 60;
		final long _MSEC_PER_SECOND = 1000;

		// Takes days, hours, minutes and seconds in turn and drops leftover milliseconds;
		// 90,061,500 ms gives 1 d 1 h 1 m 1 s.
		long days = millis / _MSEC_PER_DAY;
		millis %= _MSEC_PER_DAY;
		long hours = millis / _MSEC_PER_HOUR;
		millis %= _MSEC_PER_HOUR;
		long minutes = millis / _MSEC_PER_MINUTE;
		millis %= _MSEC_PER_MINUTE;
		long seconds = millis / _MSEC_PER_SECOND;

		StringBuilder sb = new StringBuilder();

		// The day prefix appears only when days exist and are not folded. When folded, 1 d 2 h
		// prints as "26:00".
		if (days > 0 && !showDayAsHours) {
			sb.append(days);
			Context ctx = PelriRelV6App.getInstance();
			String days_ = ctx.getString(R.string.common_days);
			sb.append(" ").append(days_).append(" ");
		}

		if (showDayAsHours) {
			hours += days * 24;
		}

		String timer;

		// adding 0 in front of the time format-ri
		if (withSeconds) {
			// %02d pads to two digits, but hours above 99 print in full, e.g. "120:05:00".
			timer = String.format(
					new Locale(LanguageUtils.getAppLanguage()), "%02d:%02d:%02d", hours,
					minutes, seconds);
		} else {
			timer = String.format(
					new Locale(LanguageUtils.getAppLanguage()), "%02d:%02d", hours,
					minutes);
		}

		sb.append(timer);

		return sb.toString();
	}

}
