/*
 * Calls onTabStarted on the details view when the independent-city MessageDialog is dismissed,
 * through its DismissListener callback.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

final class IndependentCityDismissListener implements MessageDialog.DismissListener {
	final MapSearchDetailsView detailsView;

	IndependentCityDismissListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		detailsView.onTabStarted();
	}
}
