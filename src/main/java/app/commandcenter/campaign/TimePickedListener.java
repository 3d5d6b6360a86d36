/*
 * Stores the picked campaign time in the fragment, shows its label in the time field, and closes
 * the picker. The stored index is what submitCampaign later converts to minutes.
 */
package app.commandcenter.campaign;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class TimePickedListener implements BaseDialog.DialogButtonListener {
	public final CampaignFragment fragment;

	public TimePickedListener(CampaignFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle result,
			int buttonId) {
		PickerDialogValue value = result.getParcelable("result");
		fragment.selectedTime = value;
		fragment.timeInput.setText(value.text);
		dialog.dismiss();
	}
}
