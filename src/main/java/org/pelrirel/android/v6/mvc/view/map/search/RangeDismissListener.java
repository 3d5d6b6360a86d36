/*
 * Calls onTabStarted on the details view when the range-and-distance dialog closes, the same step
 * the view takes on resume.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class RangeDismissListener implements ConfigurableDialog.CloseListener {
	final MapSearchDetailsView detailsView;

	RangeDismissListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onClose() {
		detailsView.onTabStarted();
	}
}
