/*
 * When the player dialog closes, calls onTabStarted on the all-donations tab so it runs its start
 * step again.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class DialogDismissListener implements ConfigurableDialog.CloseListener {
	final AllDonationsTab tab;

	DialogDismissListener(AllDonationsTab _tab) {
		tab = _tab;
	}

	@Override
	public final void onClose() {
		tab.onTabStarted();
	}
}
