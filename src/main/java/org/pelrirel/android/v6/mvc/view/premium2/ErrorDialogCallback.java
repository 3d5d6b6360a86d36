/*
 * Close listener for purchase error dialogs; it re-enables the offer view's layout, which the buy
 * click disabled.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ErrorDialogCallback implements ConfigurableDialog.CloseListener {
	final PremiumSpecialOfferView view;

	ErrorDialogCallback(PremiumSpecialOfferView view) {
		this.view = view;
	}

	@Override
	public void onClose() {
		view.enableLayout();
	}
}
