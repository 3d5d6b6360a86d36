/*
 * Opens MapSearchResultsView with a filter search result and no bundle. The NavigationRequest is
 * handed to the base class's listener, and a null listener means the result is dropped.
 */
package app.callbacks4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchResultsView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

public final class MapSearchFilterViewCallback extends AbstractAsyncServiceCallback {
    public MapSearchFilterViewCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The result is cast to MapSearchByFilterEntity; a different type throws, while null
            // passes.
            NavigationRequest request = new NavigationRequest(MapSearchResultsView.class, (MapSearchByFilterEntity) result, null);
            this.callback.onResult(request);
        }
    }
}
