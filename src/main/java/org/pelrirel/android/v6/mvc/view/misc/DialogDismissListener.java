/*
 * Calls onTabStarted on the CouncilView whenever the hours picker dialog is closed.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class DialogDismissListener implements ConfigurableDialog.CloseListener {
	final CouncilView view;

	DialogDismissListener(CouncilView view) {
		this.view = view;
	}

	@Override
	public void onClose() {
		view.onTabStarted();
	}
}
