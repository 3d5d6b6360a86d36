/*
 * Sends the range-and-distance search to the controller's searchByRange, built from the two picker
 * values of the range dialog.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;

final class RangeResultListener implements ConfigurableDialog.ButtonClickListener {
	final MapSearchDetailsView detailsView;

	RangeResultListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle bundle, int which) {
		// Button code 111 is the search button; any other code is ignored.
		switch (which) {
		case 111:

			PickerDialogValue points = (PickerDialogValue) bundle.get("resultleft");
			int pointsOption = points.value;

			PickerDialogValue range = (PickerDialogValue) bundle.get("resultright");
			int rangeOption = range.value;

			SearchParams onePointsFilter = new SearchParams();
			onePointsFilter.filter = detailsView.filters[0].id;
			// Here the left picker value is itself the points option id, one of the first four
			// options FilterClickListener copied. No sub-option is set, unlike the abandoned,
			// independent and nomad searches.
			onePointsFilter.option = pointsOption;

			SearchParams oneRangeFilter = new SearchParams();
			oneRangeFilter.filter = detailsView.filters[1].id;
			oneRangeFilter.option = rangeOption;

			SearchParams[] params = { onePointsFilter, oneRangeFilter };

			((MapSearchController2) detailsView.controller).searchByRange(1, params);
			break;
		default:
			break;
		}
	}
}
