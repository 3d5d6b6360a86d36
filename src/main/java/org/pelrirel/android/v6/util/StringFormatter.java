package org.pelrirel.android.v6.util;

import android.net.Uri;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import org.pelrirel.android.v6.PelriRelV6App;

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

	/**
	 * Keeps the session the server handed out (its data under its key) as a cookie of the game
	 * server's host in the app's cookie store, so the next service requests carry it.
	 */
	public static void storeSession(String sessionData, String sessionKey) {
		BasicClientCookie cookie = new BasicClientCookie(sessionKey, sessionData);
		cookie.setDomain(Uri.parse(PelriRelV6App.getGameUrl()).getHost());
		cookie.setPath("/");
		PelriRelV6App.getCookieStore().addCookie(cookie);
	}
}
