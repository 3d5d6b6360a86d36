/*
 * Re-enables the SpecialOfferFullRewardFragment layout when an inventory or purchase error dialog
 * closes, keeping the user on the detail screen rather than leaving it.
 */
package specialoffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ErrorDismissListener implements MessageDialog.DismissListener {

	public final SpecialOfferFullRewardFragment fragment;

	public ErrorDismissListener(SpecialOfferFullRewardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.enableLayout();
	}
}
