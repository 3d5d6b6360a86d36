/*
 * Rejects the whole inserted text if any of its characters is not a letter, digit or underscore,
 * and otherwise accepts it unchanged.
 */
package alliance2;

import android.text.InputFilter;
import android.text.Spanned;

public final class AllianceNameFilter implements InputFilter {

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		char c; 
		for (int i = start; i < end; i++) {
			c = source.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') return "";
		}
		return null;
	}

}
