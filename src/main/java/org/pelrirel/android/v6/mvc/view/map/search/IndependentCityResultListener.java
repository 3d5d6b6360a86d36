/*
 * Builds the independent-city search from the level picker and the range picker and passes it to
 * the controller's searchIndependentWithLevel. Unlike the other result listeners, it also forwards
 * the chosen level's display text.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;

final class IndependentCityResultListener implements MessageDialog.ButtonListener {
	final MapSearchDetailsView detailsView;

	IndependentCityResultListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle bundle, int which) {
		// Only button code 111 starts the search; any other code does nothing.
		switch (which) {
		case 111:
			PickerDialogValue value = (PickerDialogValue) bundle.get("resultleft");

			int level = value.value;
			// The picker's text is kept so the controller gets the level name along with its
			// numeric id.
			String levelName = value.text;

			PickerDialogValue range = (PickerDialogValue) bundle.get("resultright");
			int rangeOption = range.value;

			SearchParams onePointsFilter = new SearchParams();
			onePointsFilter.filter = detailsView.filters[0].id;
			// Index 5 must match the points option whose sub-option values FilterClickListener
			// loaded into the left picker.
			onePointsFilter.option = detailsView.pointsOptions[5].getId();
			onePointsFilter.subOption = level;

			SearchParams oneRangeFilter = new SearchParams();
			oneRangeFilter.filter = detailsView.filters[1].id;
			oneRangeFilter.option = rangeOption;

			// The points filter comes first and the range filter second, as in the other search
			// listeners.
			SearchParams[] params = { onePointsFilter, oneRangeFilter };

			((MapSearchController2) detailsView.controller).searchIndependentWithLevel(1, params, levelName);
			break;
		default:
			break;
		}
	}
}
