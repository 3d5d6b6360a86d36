/*
 * Button listener for the ally picker. It passes the result bundle to
 * CaldeNorGoldTransferFragment.onAllySelected without checking which button was pressed.
 */
package app.caldenor;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PickerResultListener implements MessageDialog.ButtonListener {
	public final CaldeNorGoldTransferFragment owner;

	public PickerResultListener(CaldeNorGoldTransferFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle args, int which) {
		CaldeNorGoldTransferFragment.onAllySelected(this.owner, args);
	}
}
