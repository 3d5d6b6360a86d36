/*
 * Keeps the y input a whole number from -1000 to 1000 after each edit, leaving empty text and a
 * lone minus untouched so a negative value can be typed. Text that fails to parse resets to "0".
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchYTextWatcher implements TextWatcher {
	final MapSearchDetailsView detailsView;

	SearchYTextWatcher(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		String etValue = s.toString();

		if (etValue != null && !etValue.equals("") && !etValue.equals("-")) {

			int yValue;
			try {
				yValue = Integer.parseInt(etValue);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				detailsView.yInput.setText("0");
				return;
			}

			// Both "0" and "-0" prefixes count, so "-05" is rewritten as "-5".
			boolean startsWithZero = etValue.startsWith("0") || etValue.startsWith("-0");
			if (startsWithZero && etValue.length() > 1) {
				detailsView.yInput.setText(String.valueOf(yValue));
			}

			// These bounds run after the zero rewrite and override it, for example "-0050" leads
			// to "-1000", and "1500" leads to "1000".
			if (yValue < -1000) {
				detailsView.yInput.setText("-1000");
			}
			if (yValue > 1000) {
				detailsView.yInput.setText("1000");
			}
			String newValue = detailsView.yInput.getText().toString();
			int textLenght = newValue.length();
			detailsView.yInput.setSelection(textLenght, textLenght);
		}
	}
}
