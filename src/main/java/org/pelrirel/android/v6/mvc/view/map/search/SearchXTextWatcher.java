/*
 * Keeps the x input a whole number from 0 to 2000 after each edit, leaving empty text and a lone
 * minus untouched while typing. Text that fails to parse, such as letters or a value past int
 * range, resets to "0". Otherwise leading zeros are dropped ("007" becomes "7"), negatives become
 * "0", and values over 2000 become "2000".
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchXTextWatcher implements TextWatcher {
	final MapSearchDetailsView detailsView;

	SearchXTextWatcher(MapSearchDetailsView detailsView) {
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

			int xValue;
			try {
				xValue = Integer.parseInt(etValue);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				detailsView.xInput.setText("0");
				return;
			}
			boolean startsWhitZero = etValue.startsWith("0");
			if (startsWhitZero && etValue.length() > 1) {
				detailsView.xInput.setText(String.valueOf(xValue));
			}
			if (xValue < 0) {
				detailsView.xInput.setText("0");
			}
			if (xValue > 2000) {
				detailsView.xInput.setText("2000");
			}
			// The cursor goes to the end of whatever text is now in the field.
			String newValue = detailsView.xInput.getText().toString();
			int textLenght = newValue.length();
			detailsView.xInput.setSelection(textLenght, textLenght);
		}
	}
}
