/*
 * Acts on the confirm button (id 111) of a two-picker dialog and ignores every other button id. It
 * reads the picked left and right values, builds two SearchParams from the fragment's filter
 * tables, and starts an asynchronous nomad camp search. The result goes to a
 * MapSearchTargetCallback wired to the presenter's navigationListener.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import app.callbacks4.MapSearchTargetCallback;
import app.callbacks4.RankingPresenter;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;

public final class NomadCampsDialogListener implements BaseDialog.DialogButtonListener
{
	public final MapSearchDetailsFragment fragment;

	public NomadCampsDialogListener(MapSearchDetailsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle arguments,
									int buttonId)
	{
		if (buttonId == 111)
		{
			// "resultleft" and "resultright" are the keys RangeDistancePickerDialog.buildResult
			// writes; if a key is absent, reading value throws NullPointerException.
			int levelFilter = ((PickerDialogValue) arguments
					.get("resultleft")).value;
			int distanceFilter = ((PickerDialogValue) arguments
					.get("resultright")).value;
			SearchParams firstFilter = new SearchParams();
			firstFilter.filter = fragment.filters[0].id;
			// The first filter always uses firstFilterOptions index 6 and carries the left value
			// as subOption, while the right value becomes the second filter's option.
			firstFilter.option = fragment.firstFilterOptions[6].getId();
			firstFilter.subOption=levelFilter;

			SearchParams secondFilter = new SearchParams();
			secondFilter.filter = fragment.filters[1].id;
			secondFilter.option = distanceFilter;
			MapSearchOtherAsyncService mapSearchOtherAsyncService = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class,
					new MapSearchTargetCallback(((RankingPresenter) MapSearchDetailsFragment.getControllerForNomad(fragment)).navigationListener));
			mapSearchOtherAsyncService.searchNomadCamps(1, firstFilter, secondFilter);
		}
	}
}
