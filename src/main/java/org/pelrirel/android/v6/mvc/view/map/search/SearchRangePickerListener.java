/*
 * Handles the confirm button of the range and distance dialog. It reads the left and right picked
 * values and pairs each with the id of the matching filter held by MapSearchDetailsFragment. It
 * then starts the range search, whose results reach the presenter's callback through
 * MapSearchFilterResultCallback.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;

import app.callbacks3.MapSearchController;
import app.callbacks3.MapSearchFilterResultCallback;
import app.mvc.model.BasePresenter;

public final class SearchRangePickerListener implements MessageDialog.ButtonListener {

    public final MapSearchDetailsFragment owner;

    public SearchRangePickerListener(MapSearchDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle arguments, int button) {
        switch (button) {
            // Only button code 111 starts a search; any other button is ignored.
            case 111:
                PickerDialogValue left = (PickerDialogValue) arguments.get("resultleft");
                int leftValue = left.value;
                PickerDialogValue right = (PickerDialogValue) arguments.get("resultright");
                int rightValue = right.value;

                // Order follows the dialog's columns: params[0] pairs filters[0]'s id with the
                // left value, and params[1] pairs filters[1]'s id with the right value. For
                // example, left 3 and right 5 give (filters[0].id, 3) and (filters[1].id, 5).
                SearchParams[] params = new SearchParams[2];
                SearchParams leftParams = new SearchParams();
                leftParams.filter = owner.filters[0].id;
                leftParams.option = leftValue;
                params[0] = leftParams;

                SearchParams rightParams = new SearchParams();
                rightParams.filter = owner.filters[1].id;
                rightParams.option = rightValue;
                params[1] = rightParams;

                // The range getter returns the fragment's controller, whose callback receives the
                // search results.
                BasePresenter presenter = (MapSearchController) MapSearchDetailsFragment.getRangeController(this.owner);
                MapSearchOtherAsyncService service = AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new MapSearchFilterResultCallback(presenter.callback));
                service.searchByRangeAndDistance(1, params);
                break;
        }
    }
}
