/*
 * Clamps the integer typed into an editable text to minValue..maxValue by rewriting the text after
 * each change; the updating flag stops the rewrite's own change events from re-entering.
 */
package app.text;

import android.text.Editable;
import android.text.TextWatcher;

public class RangeTextWatcher implements TextWatcher {

	public int minValue = 0;
	public int maxValue;
	// Guards against re-entry while the text is being rewritten below
	public boolean updating;

	public RangeTextWatcher(int all) {
		this.maxValue = all;
		updating = false;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!updating) {
			updating = true;
			// Text that does not parse, such as "" or "-", keeps value at 0.
			long value = 0;
			if (s != null) {
				try {
					value = Long.parseLong(s.toString());
				} catch (NumberFormatException ignored) {
					// Digits too long for a long saturate, e.g. "-99999999999999999999" becomes
					// Long.MIN_VALUE and is then clamped to minValue.
					if (s.toString().matches("[-+]?\\d+")) {
						value = s.toString().startsWith("-") ? Long.MIN_VALUE : Long.MAX_VALUE;
					}
				}
			}
			// Leading zeros are stripped by writing back the parsed value, e.g. "007" becomes "7".
			if (s.toString().startsWith("0")) {
				s.clear();
				s.append(String.format("%d", value));
			}
			if (value > maxValue) {
				s.clear();
				s.append(String.format("%d", maxValue));
			} else if (value < minValue) {
				s.clear();
				s.append(String.format("%d", minValue));
			}
			updating = false;
		}
	}

}
