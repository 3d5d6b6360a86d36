/*
 * Parses a decimal int and returns null, instead of throwing, for null, malformed or out-of-range
 * text.
 */
package org.pelrirel.android.v6.util;

public final class SafeIntParser {

	public static Integer parseIntOrNull(String str) {
		Integer result;
		try {
		  result = Integer.parseInt(str);
		} catch (NumberFormatException nfe) {
		  result = null;
		}

		return result;
	}
}
