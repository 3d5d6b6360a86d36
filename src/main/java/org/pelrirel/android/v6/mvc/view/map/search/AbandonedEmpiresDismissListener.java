/*
 * Calls onTabStarted on the details view when the abandoned-empires dialog closes, the same call
 * onViewResumed makes.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class AbandonedEmpiresDismissListener implements ConfigurableDialog.CloseListener {
	final MapSearchDetailsView detailsView;

	AbandonedEmpiresDismissListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onClose() {
		detailsView.onTabStarted();
	}
}
