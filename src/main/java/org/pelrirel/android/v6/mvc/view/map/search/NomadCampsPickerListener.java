/*
 * Turns the two values picked in a dialog into a nomad camp map search. Only the button with id
 * 111 acts. It reads the left and right picker results and builds two SearchParams: the owner's
 * first filter with its seventh first option and the picked sub-option, then its second filter
 * with the picked level. It then starts an asynchronous search whose results go to
 * NomadCampsSearchResultsView through the owner's controller callback.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import app.callbacks3.MapSearchController;
import app.mvc.model.BasePresenter;

public final class NomadCampsPickerListener implements MessageDialog.ButtonListener {
	public final MapSearchDetailsFragment owner;

	public NomadCampsPickerListener(MapSearchDetailsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle args, int id) {
		switch(id) {
			case 111:
				// Both bundle keys must hold PickerDialogValue objects; a missing key yields null,
				// and reading its value then throws.
				int subOption = ((PickerDialogValue)args.get("resultleft")).value;
				int level = ((PickerDialogValue)args.get("resultright")).value;
				SearchParams nomadsFilter = new SearchParams();
				nomadsFilter.filter = this.owner.filters[0].id;
				nomadsFilter.option = this.owner.firstOptions[6].getId();
				nomadsFilter.subOption = subOption;
				SearchParams levelFilter = new SearchParams();
				levelFilter.filter = this.owner.filters[1].id;
				levelFilter.option = level;
				SearchParams[] war_params = new SearchParams[]{nomadsFilter, levelFilter};
				BasePresenter nomadController = (MapSearchController) MapSearchDetailsFragment.getNomadController(this.owner);
				MapSearchOtherAsyncService mapSearchAsyncService = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new AsyncServiceCallbackForView(nomadController.callback, NomadCampsSearchResultsView.class));
				mapSearchAsyncService.searchNomadCamps(1, war_params);
				break;
			default:
				break;
		}

	}
}
