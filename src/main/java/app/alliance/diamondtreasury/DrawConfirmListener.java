/*
 * Handles the timed-withdrawal confirmation dialog. The confirming button runs draw2 with the
 * fragment's current draw slider value, and any button press then closes the dialog.
 */
package app.alliance.diamondtreasury;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DrawConfirmListener implements MessageDialog.ButtonListener {
	public final DiamondTreasuryActionsFragment fragment;

	public DrawConfirmListener(DiamondTreasuryActionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonType) {
		// 111 is the confirming button
		if (buttonType == 111) {
			DiamondTreasuryActionsFragment.draw2(fragment);
		}

		dialog.dismiss();
	}
}
