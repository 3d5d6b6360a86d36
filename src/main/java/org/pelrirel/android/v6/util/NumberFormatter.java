/*
 * Formats numbers either as grouped integers or as compact K and M abbreviations, using three
 * shared DecimalFormat instances. The static initializer gives all three a space as grouping
 * separator and a comma as decimal separator. Compact output keeps the plain integer below 100
 * 000, uses thousands from 100 000 and millions from 1 000 000, and scales and rounds the value to
 * one decimal first. The class also formats durations and lazily creates a Random.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Random;

import org.pelrirel.android.v6.R;

public final class NumberFormatter {
	private static final DecimalFormat integerFormat = new DecimalFormat("#,###");
	/**
	 * The ".0" in the pattern always prints one decimal digit, and "M" or "K" is a literal suffix.
	 */
	private static final DecimalFormat millionFormat = new DecimalFormat("#.0M");
	private static final DecimalFormat thousandFormat = new DecimalFormat("#.0K");
	private static final NumberFormat numberFormat = new NumberFormat() {
		public StringBuffer format(double value, StringBuffer buffer,
				FieldPosition field) {
			double absoluteValue = Math.abs(value);

			String formatted;
			if (absoluteValue >= 1000000) {
				// The (long) cast truncates toward zero before scaling: 1 234 567.9 becomes 1 234
				// 567, which formats as "1,2M".
				formatted = formatMillions((long) value);
			} else if (absoluteValue >= 100000) {
				formatted = formatThousands((long) value);
			} else {
				formatted = integerFormat.format(value);
			}

			return new StringBuffer(formatted);
		}

		public StringBuffer format(long value, StringBuffer buffer,
				FieldPosition field) {
			long absoluteValue = Math.abs(value);
			String formatted;
			if (absoluteValue >= 1000000) {
				formatted = formatMillions(value);
			} else if (absoluteValue >= 100000) {
				formatted = formatThousands(value);
			} else {
				formatted = integerFormat.format(value);
			}

			return new StringBuffer(formatted);
		}

		// The parser is chosen by suffix, with K checked before M: "150,0K" is parsed by
		// thousandFormat as 150 and returned as 150000.0.
		public Number parse(String string, ParsePosition position) {
			DecimalFormat format = integerFormat;
			long multiplier = 1;
			if (string.contains("K")) {
				format = thousandFormat;
				multiplier = 1000;
			} else if (string.contains("M")) {
				format = millionFormat;
				multiplier = 1000000;
			}

			Number number = format.parse(string, position);
			return number == null ? null : number.doubleValue()
					* multiplier;
		}
	};
	private static Random random = null;

	static {

		Locale locale = new Locale(LanguageUtils.getAppLanguage());

		DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);

		// These separators replace the locale's own, whatever the app language is.
		decimalFormatSymbols.setGroupingSeparator(' ');
		decimalFormatSymbols.setDecimalSeparator(',');

		integerFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		millionFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		thousandFormat.setDecimalFormatSymbols(decimalFormatSymbols);
	}

	/**
	 * Returns null for null, empty or non-integer text instead of throwing.
	 */
	public static String formatString(String number) {
		String formatted = null;
		if (number != null && number.length() > 0) {
			try {
				formatted = integerFormat.format(Long.parseLong(number));
			} catch (NumberFormatException ignored) {
			}
		}
		return formatted;
	}

	public static String formatObject(Object number) {
		return integerFormat.format(number);
	}

	/**
	 * Unlike formatString, this throws NumberFormatException on text that is not a long.
	 */
	public static String formatParsedString(String number) {
		long parsedNumber = Long.parseLong(number);
		return formatCompact(parsedNumber);
	}

	public static String formatCompact(long number) {
		long absoluteValue = Math.abs(number);

		String formatted;
		if (absoluteValue >= 1000000) {
			formatted = formatMillions(number);
		} else if (absoluteValue >= 100000) {
			formatted = formatThousands(number);
		} else {
			formatted = integerFormat.format(number);
		}

		return formatted;
	}

	/**
	 * For 90061 s: minutes 1501 and seconds 1, then hours 25 and minutes 1, then days 1 and hours
	 * 1. With a context this gives the days string; without one the days are dropped and the
	 * result is "1:01:01".
	 */
	public static String formatDuration(long durationSeconds, Context context) {
		long minutes = durationSeconds / 60;
		long seconds = durationSeconds % 60;

		long hours = minutes / 60;
		minutes = minutes % 60;

		long days = hours / 24;
		hours = hours % 24;

		if (days >= 1 && context != null)
			return String.format(
					context.getString(R.string.number_of_days),
					days);
		return String.format("%1$d:%2$02d:%3$02d", hours, minutes, seconds);
	}

	/**
	 * Returns a format that abbreviates values of 100 000 and above with a
	 * K or M suffix and parses such abbreviated values back.
	 */
	public static NumberFormat getNumberFormat() {
		return numberFormat;
	}

	/**
	 * Abbreviates only from one million, so 500000 comes out as "500 000" rather than K.
	 */
	public static String formatAbbreviatedMillions(long number) {
		String formatted = null;
		if (Math.abs(number) >= 1000000) {
			formatted = formatMillions(number);
		}
		if(formatted == null) {
			formatted = integerFormat.format(number);
		}
		return formatted;
	}

	private static String formatThousands(long number) {
		return formatScaled(number, 1000.0, thousandFormat);
	}

	private static String formatMillions(long number) {
		return formatScaled(number, 1000000.0, millionFormat);
	}

	private static String formatScaled(long number, double scale,
			DecimalFormat format) {
		// For 1 250 000, 1 250 000 / 1e6 = 1.25; HALF_UP rounds it to 1.3, which formats as
		// "1,3M".
		double scaledNumber = number / scale;

		BigDecimal bd = new BigDecimal(scaledNumber);
		bd = bd.setScale(1, RoundingMode.HALF_UP);

		return format.format(bd.doubleValue());
	}

	public static void setFormattedText(final TextView tv, final int number) {
		tv.setText(formatObject(number));
	}

	public static int nextRandomInt(int maxExclusive) {
		if (random == null) {
			random = new Random();
		}

		// maxExclusive must be positive, because Random.nextInt throws otherwise.
		return random.nextInt(maxExclusive - 0) + 0;
	}
}
