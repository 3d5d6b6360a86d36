package org.pelrirel.android.v6.dialog;

import android.os.Bundle;

import org.pelrirel.android.v6.R;

/**
 * Dismisses the holdings dialog only for clicks from its close button. Other source ids are
 * ignored.
 */
public final class HoldingsCloseListener implements BaseDialog.DialogButtonListener {

	private final VillageHoldingsDialog dialog;

	public HoldingsCloseListener(VillageHoldingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDialogButtonClick(BaseDialog baseDialog, Bundle extras, int sourceViewId) {
		if (sourceViewId == R.id.location_close) {
			dialog.dismiss();
		}
	}
}
