/*
 * Close listener that closes the whole offer view when its dialog is dismissed; used after billing
 * setup fails.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class CloseDialogCallback implements ConfigurableDialog.CloseListener {
	final PremiumSpecialOfferView view;

	CloseDialogCallback(PremiumSpecialOfferView view) {
		this.view = view;
	}

	@Override
	public void onClose() {
		view.notifyViewClosed();
	}
}
