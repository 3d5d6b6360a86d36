package app.alliance7;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts only letters, digits and underscores in an alliance name. */
public final class AllianceNameFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        // If any character fails, the whole inserted chunk is replaced by "". A paste with one bad
        // character inserts nothing.
        for (int i = start; i < end; i++) {
            char c = src.charAt(i);
            // isLetterOrDigit also accepts non-ASCII letters and digits, not only A-Z and 0-9.
            if (!Character.isLetterOrDigit(c) && c != '_')
                return "";
        }
        // Null tells the framework to keep the input as typed.
        return null;
    }
}
