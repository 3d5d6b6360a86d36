/*
 * Re-enables the SpecialOffersFragment layout once an inventory or purchase error dialog is
 * dismissed, so the user stays on the offers screen.
 */
package specialoffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ErrorDismissFragmentListener implements MessageDialog.DismissListener {

	public final SpecialOffersFragment fragment;

	public ErrorDismissFragmentListener(SpecialOffersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.enableLayout();
	}
}
