package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * Dialog close listener that calls the special offers fragment's notifyViewClosed when its dialog
 * closes; it is attached after billing setup fails.
 */
final class RetryDialogListener implements ConfigurableDialog.CloseListener {

	final SpecialOffersFullRewardsFragment fragment;

	RetryDialogListener(SpecialOffersFullRewardsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClose() {
		fragment.notifyViewClosed();
	}
}
