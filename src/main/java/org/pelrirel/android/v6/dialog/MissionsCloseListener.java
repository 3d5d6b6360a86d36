/*
 * Dismisses the given missions dialog when a dialog button click comes from the
 * R.id.missions_close view; clicks from any other view id are ignored.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;

import org.pelrirel.android.v6.R;

public final class MissionsCloseListener implements BaseDialog.DialogButtonListener {

	private final MissionsDialog dialog;

	public MissionsCloseListener(MissionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDialogButtonClick(BaseDialog baseDialog, Bundle extras, int sourceViewId) {

		if (sourceViewId == R.id.missions_close) {
			dialog.dismiss();
		}
	}
}
