package app.tordarex;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Enables the era pass screen again once the billing setup error dialog is closed.
 */
public final class ItemDialogDismissListener implements MessageDialog.DismissListener {
	public final ValdaRixView view;

	public ItemDialogDismissListener(ValdaRixView view) {
		this.view = view;
	}

	@Override
	public void onDismissed(DialogInterface dialog) {
		view.enableLayout();
	}
}
