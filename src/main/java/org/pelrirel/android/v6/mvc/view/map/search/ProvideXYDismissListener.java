package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * Calls onTabStarted on the details tab when the "provide x and y" error dialog closes.
 */
final class ProvideXYDismissListener implements ConfigurableDialog.CloseListener {
	final MapSearchDetailsView detailsView;

	ProvideXYDismissListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onClose() {
		detailsView.onTabStarted();
	}
}
