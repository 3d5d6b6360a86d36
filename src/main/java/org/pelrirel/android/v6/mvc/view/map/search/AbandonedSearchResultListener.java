/*
 * Handles the button press of a two-picker dialog and turns the chosen values into an abandoned
 * search. For button 111 it reads the left and right picker values from the result bundle and
 * builds two search parameter sets from the fragment's filters and options. It then starts an
 * asynchronous search whose results go to the range-distance results view through the controller's
 * callback.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import app.callbacks3.MapSearchController;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;

public final class AbandonedSearchResultListener implements MessageDialog.ButtonListener {
    public final MapSearchDetailsFragment searchView;

    public AbandonedSearchResultListener(MapSearchDetailsFragment searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        switch (buttonId) {
            default:
                return;
            case 111:
                // The bundle must hold PickerDialogValue entries under "resultleft" and
                // "resultright"; if a key is missing, the cast yields null and reading value
                // throws.
                int leftResult = ((PickerDialogValue) result.get("resultleft")).value;
                int rightResult = ((PickerDialogValue) result.get("resultright")).value;
                SearchParams[] searchParams = new SearchParams[2];
                searchParams[0] = new SearchParams();
                searchParams[0].filter = searchView.filters[0].id;
                // The first set pairs filter 0 with the id of option index 4 in firstOptions, and
                // takes the left picker value as its sub-option; the second set uses the right
                // picker value directly as the option of filter 1 and leaves the sub-option unset.
                searchParams[0].option = searchView.firstOptions[4].getId();
                searchParams[0].subOption = leftResult;
                searchParams[1] = new SearchParams();
                searchParams[1].filter = searchView.filters[1].id;
                searchParams[1].option = rightResult;
                MapSearchController controller = (MapSearchController) MapSearchDetailsFragment.getAbandonedController(searchView);
                AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new AsyncServiceCallbackForView(controller.callback, RangeDistanceSearchResultsView.class)).searchAbandoned(1, searchParams);
                return;
        }
    }
}
