/*
 * Writes the hour chosen in the picker into CouncilView's hours field. Picker value i stands for
 * i+1 hours, so index 0 gives "1" and index 22 gives "23".
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

final class HoursPickListener implements ConfigurableDialog.ButtonClickListener {
	final CouncilView view;

	HoursPickListener(CouncilView view) {
		this.view = view;
	}

	@Override
	public void onButtonClick(ConfigurableDialog dialog, Bundle args, int which) {
		PickerDialogValue dialogValue = args
				.getParcelable("result");

		int hours = dialogValue.value + 1;
		view.hoursInput.setText(String.valueOf(hours));
	}
}
