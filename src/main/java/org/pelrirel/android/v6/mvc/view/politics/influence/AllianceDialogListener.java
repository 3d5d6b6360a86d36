/*
 * Passes a dialog's close event to the influence-range view by calling that view's onTabStarted
 * hook.
 */
package org.pelrirel.android.v6.mvc.view.politics.influence;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class AllianceDialogListener implements ConfigurableDialog.CloseListener {
	final InfluenceRangeView view;

	AllianceDialogListener(InfluenceRangeView view) {
		this.view = view;
	}

	@Override
	public final void onClose() {
		view.onTabStarted();
	}
}
