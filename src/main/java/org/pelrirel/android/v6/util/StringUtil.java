/*
 * Wraps Html.fromHtml to turn HTML into a styled Spanned, or via toString into plain text with the
 * tags dropped.
 */
package org.pelrirel.android.v6.util;

import android.text.Html;
import android.text.Spanned;

public class StringUtil {

	private StringUtil() {
	}

	public static Spanned decodeHTML(String html) {
		return Html.fromHtml(html);
	}

	public static String decodeHTMLAsText(String html) {
		return decodeHTML(html).toString();
	}
}
