package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * Calls onTabStarted on the details tab when the independent city dialog closes.
 */
final class IndependentCityDismissListener implements ConfigurableDialog.CloseListener {
	final MapSearchDetailsView detailsView;

	IndependentCityDismissListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onClose() {
		detailsView.onTabStarted();
	}
}
