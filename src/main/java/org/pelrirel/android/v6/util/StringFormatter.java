package org.pelrirel.android.v6.util;

/**
 * Formats text in the game language and tells whether that language is written right to left.
 */
public final class StringFormatter {

	/**
	 * True while the game language is written right to left (ar, fa, he); LanguageUtils.applyLocale
	 * keeps it up to date.
	 */
	public static boolean isRtl;

	private StringFormatter() {
	}

	/**
	 * Formats with the game language's locale, so digits and separators follow the game language.
	 */
	public static String format(String text, Object... args) {
		return LanguageUtils.formatText(text, args);
	}
}
