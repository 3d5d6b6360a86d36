/*
 * Runs when the item dialog closes and re-enables the tab layout that ItemClickListener disabled
 * before showing it.
 */
package org.pelrirel.android.v6.mvc.view.inventory2;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class UseDialogCancelListener implements ConfigurableDialog.CloseListener {
	final ItemClickListener clickListener;

	UseDialogCancelListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onClose() {
		clickListener.tab.enableLayout();
	}
}
