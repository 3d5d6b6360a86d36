/*
 * Turns an HTML string into styled text and checks e-mail syntax; the single-argument
 * Html.fromHtml is deprecated, which is why the deprecation warnings are suppressed.
 */
package org.pelrirel.android.v6.util;

import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

@SuppressWarnings("deprecation")
public final class TextUtil {
    public static String NEWLINE = "\n";

    public static Spanned fromHtml(String htmlString) {
        return Html.fromHtml(htmlString);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null is rejected first; otherwise the whole sequence must match Patterns.EMAIL_ADDRESS,
        // because matches requires a full match.
        return email != null && email != "" &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
