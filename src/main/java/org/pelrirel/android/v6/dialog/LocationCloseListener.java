/*
 * A button listener that closes the VillageHoldingsDialog given at construction when the clicked
 * id is R.id.location_close; it ignores the dialog passed to the callback, and other ids do
 * nothing.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener;

public final class LocationCloseListener implements DialogButtonListener {

	public final VillageHoldingsDialog dialog;

	public LocationCloseListener(VillageHoldingsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog d, Bundle data,
			int buttonId) {
		if (buttonId == R.id.location_close) {
			dialog.dismiss();
		}
	}
}
