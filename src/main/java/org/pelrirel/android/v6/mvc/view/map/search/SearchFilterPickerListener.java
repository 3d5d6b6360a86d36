/*
 * Handles the range and distance picker dialog's button. It pairs the picked left and right values
 * with the ids of the fragment's first two filters and starts the search. The results go to
 * MapSearchFilterCallback through the range controller's navigation listener.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;

import app.callbacks4.MapSearchFilterCallback;
import app.callbacks4.RankingPresenter;
import app.controller.BaseScreenController;

public final class SearchFilterPickerListener implements
		BaseDialog.DialogButtonListener {

	public final MapSearchDetailsFragment fragment;

	public SearchFilterPickerListener(MapSearchDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle result,
			int button) {
		// Only button code 111 starts a search; any other button does nothing here.
		if (button == 111) {
			// A missing "resultleft" or "resultright" entry yields null and makes .value throw
			// NullPointerException.
			final int firstOption = ((PickerDialogValue) result.get("resultleft")).value;
			final int secondOption = ((PickerDialogValue) result.get("resultright")).value;

			SearchParams rangeParams = new SearchParams();
			rangeParams.filter = fragment.filters[0].id;
			rangeParams.option = firstOption;

			SearchParams distanceParams = new SearchParams();
			distanceParams.filter = fragment.filters[1].id;
			distanceParams.option = secondOption;

			// Order matters: the left value goes with filters[0] and the right value with
			// filters[1].
			final SearchParams[] searchParams = { rangeParams, distanceParams };
			BaseScreenController screenController = (RankingPresenter) MapSearchDetailsFragment
					.getControllerForRange(fragment);
			MapSearchOtherAsyncService mapSearchService = (MapSearchOtherAsyncService) AsyncServiceFactory
					.createAsyncService(
							MapSearchOtherAsyncService.class,
							new MapSearchFilterCallback(screenController.navigationListener));
			mapSearchService.searchByRangeAndDistance(1, searchParams);
		}

	}
}
