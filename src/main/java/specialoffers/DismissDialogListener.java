/*
 * Counterpart of CloseDialogListener for SpecialOffersFragment: when the billing setup error
 * dialog is dismissed, the fragment leaves through returnToDispatcher.
 */
package specialoffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissDialogListener implements MessageDialog.DismissListener {

	public final SpecialOffersFragment fragment;

	public DismissDialogListener(SpecialOffersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.returnToDispatcher();
	}
}
