/*
 * Close listener for the info dialog; it re-enables the offer view's layout, which the info click
 * disabled.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class InfoDialogCallback implements ConfigurableDialog.CloseListener {
	final PremiumSpecialOfferView view;

	InfoDialogCallback(PremiumSpecialOfferView view) {
		this.view = view;
	}

	@Override
	public void onClose() {
		view.enableLayout();
	}
}
