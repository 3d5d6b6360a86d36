/*
 * Turns the nomad camp picker result into a points filter and a distance filter and calls the
 * controller's showNomadCamps with them. The left picker value is the camp level id under points
 * option 6; the right picker value is the distance option.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;

final class NomadCampResultListener implements MessageDialog.ButtonListener {
	final MapSearchDetailsView detailsView;

	NomadCampResultListener(MapSearchDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle bundle, int which) {
		// Only button code 111 runs the search; other codes are ignored.
		switch (which) {
		case 111:
			PickerDialogValue value = (PickerDialogValue) bundle.get("resultleft");

			int nomadCampLevelId = value.value;

			PickerDialogValue range = (PickerDialogValue) bundle.get("resultright");
			int rangeOption = range.value;

			SearchParams onePointsFilter = new SearchParams();
			onePointsFilter.filter = detailsView.filters[0].id;
			// Index 6 matches the option FilterClickListener used to fill the left picker.
			onePointsFilter.option = detailsView.pointsOptions[6].getId();
			onePointsFilter.subOption = nomadCampLevelId;

			SearchParams oneDistanceFilter = new SearchParams();
			oneDistanceFilter.filter = detailsView.filters[1].id;
			oneDistanceFilter.option = rangeOption;

			// The points filter goes first and the distance filter second; the leading 1 is passed
			// unchanged, as in the other result listeners.
			SearchParams[] params = { onePointsFilter, oneDistanceFilter };

			((MapSearchController2) detailsView.controller).showNomadCamps(1, params);
			break;
		default:
			break;
		}
	}

}
