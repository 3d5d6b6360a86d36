/*
 * Handles the timed-donation confirmation dialog. The confirming button runs donate2 with the
 * fragment's current slider and checkbox values, and any button press then closes the dialog.
 */
package app.alliance.diamondtreasury;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DonateConfirmListener implements MessageDialog.ButtonListener {

	public final DiamondTreasuryActionsFragment fragment;

	public DonateConfirmListener(DiamondTreasuryActionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle bundle, int type) {
		// 111 is the confirming button
		if (type == 111) {
			DiamondTreasuryActionsFragment.donate2(fragment);
		}

		dialog.dismiss();
	}
}
