/*
 * Turns the search-button result of the abandoned-empires dialog into two SearchParams and passes
 * them to the controller's showAbandoned. The left picker value becomes the sub-option of points
 * option 4 under filter 0. The right picker value becomes the option of filter 1.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;

final class AbandonedEmpiresResultListener implements ConfigurableDialog.ButtonClickListener {
	final MapSearchDetailsView detailsView;

	AbandonedEmpiresResultListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle bundle, int which) {

		// Only button code 111 starts a search; any other code is ignored.
		switch (which) {
		case 111:
			PickerDialogValue points = (PickerDialogValue) bundle.get("resultleft");
			int pointsOption = points.value;

			PickerDialogValue range = (PickerDialogValue) bundle.get("resultright");
			int rangeOption = range.value;

			SearchParams onePointsFilter = new SearchParams();
			onePointsFilter.filter = detailsView.filters[0].id;
			// Index 4 must match the points option whose sub-option values FilterClickListener
			// loaded into the left picker.
			onePointsFilter.option = detailsView.pointsOptions[4].getId();
			onePointsFilter.subOption = pointsOption;

			SearchParams oneRangeFilter = new SearchParams();
			oneRangeFilter.filter = detailsView.filters[1].id;
			oneRangeFilter.option = rangeOption;

			// The points filter goes first and the range filter second; the leading 1 is passed to
			// showAbandoned unchanged.
			SearchParams[] params = { onePointsFilter, oneRangeFilter };

			((MapSearchController2) detailsView.controller).showAbandoned(1, params);
			break;
		default:
			break;
		}
	}
}
