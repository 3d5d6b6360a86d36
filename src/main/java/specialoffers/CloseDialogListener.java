/*
 * Dismiss handler for the setup-failure dialog of SpecialOfferFullRewardFragment; closing the
 * dialog leaves the screen through returnToDispatcher instead of re-enabling it.
 */
package specialoffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CloseDialogListener implements MessageDialog.DismissListener {

	public final SpecialOfferFullRewardFragment fragment;

	public CloseDialogListener(SpecialOfferFullRewardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.returnToDispatcher();
	}
}
