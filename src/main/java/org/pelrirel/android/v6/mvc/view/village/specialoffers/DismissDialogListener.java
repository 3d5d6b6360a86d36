package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * Dialog close listener that re-enables the special offers fragment's layout once the dialog it is
 * attached to closes.
 */
final class DismissDialogListener implements ConfigurableDialog.CloseListener {
	final SpecialOffersFullRewardsFragment fragment;
	DismissDialogListener(SpecialOffersFullRewardsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClose() {
		fragment.enableLayout();
	}
}
