/*
 * Dismiss listener for the ally picker that calls enableViewRoot on the gold transfer fragment
 * whenever the dialog closes; the dialog argument is ignored.
 */
package app.caldenor;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PickerDismissListener implements MessageDialog.DismissListener {
	public final CaldeNorGoldTransferFragment owner;

	public PickerDismissListener(CaldeNorGoldTransferFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		this.owner.enableViewRoot();
	}
}
