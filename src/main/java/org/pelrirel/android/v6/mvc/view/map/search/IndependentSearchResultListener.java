/*
 * Turns the picks from a two-picker dialog into a two-filter search for independent entries and
 * starts it. On button 111 the left pick becomes the sub-option of the first filter, and that
 * filter's option is the sixth entry of the fragment's firstOptions. The right pick becomes the
 * second filter's option. The left pick's display text is passed to
 * IndependentCitiesSearchResultsView as an extra.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;

import app.callbacks3.MapSearchController;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;

public final class IndependentSearchResultListener implements MessageDialog.ButtonListener {
    public final MapSearchDetailsFragment searchView;

    public IndependentSearchResultListener(MapSearchDetailsFragment searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        // Only 111 searches; any other id returns with no effect.
        switch (buttonId) {
            default:
                return;
            case 111:
                int leftResult = ((PickerDialogValue) result.get("resultleft")).value;
                // The left pick's display text, not its id, is what travels in the
                // search_result_level extra.
                String title = ((PickerDialogValue) result.get("resultleft")).text;
                int rightResult = ((PickerDialogValue) result.get("resultright")).value;
                SearchParams[] searchParams = new SearchParams[2];
                searchParams[0] = new SearchParams();
                searchParams[0].filter = searchView.filters[0].id;
                searchParams[0].option = searchView.firstOptions[5].getId();
                searchParams[0].subOption = leftResult;
                searchParams[1] = new SearchParams();
                searchParams[1].filter = searchView.filters[1].id;
                searchParams[1].option = rightResult;
                MapSearchController controller = (MapSearchController) MapSearchDetailsFragment.getIndependentController(searchView);
                // These extras ride along in the view callback, not in the search params.
                Bundle extras = new Bundle();
                extras.putString("search_result_level", title);
                AsyncServiceFactory.createAsyncService(MapSearchOtherAsyncService.class, new AsyncServiceCallbackForView(controller.callback, IndependentCitiesSearchResultsView.class, extras)).searchIndependent(1, searchParams);
                return;
        }
    }
}
