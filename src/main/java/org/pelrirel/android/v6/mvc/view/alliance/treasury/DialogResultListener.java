/*
 * Handles button presses in the player dialog that AllDonationsTab opens.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;

final class DialogResultListener implements
		ConfigurableDialog.ButtonClickListener {
	final AllDonationsTab tab;

	DialogResultListener(AllDonationsTab _tab) {
		tab = _tab;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle item,
			int id) {
		// Only button id 2 acts: it reads the player id stored under "userId" in the bundle, asks
		// the controller to invite that player and closes the dialog; any other id leaves it open.
		if (id == 2) {
			int userId = item.getInt("userId");
			((AllianceTreasuryController) tab.controller).invite(userId);
			dialog.dismiss();
		}
	}
}
