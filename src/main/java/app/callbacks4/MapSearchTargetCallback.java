/*
 * Turns a filter search result into a NavigationRequest for MapSearchTargetView without arguments.
 * The request is given to the base class's listener, and nothing happens while that listener is
 * null.
 */
package app.callbacks4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTargetView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

public final class MapSearchTargetCallback extends AbstractAsyncServiceCallback {
    public MapSearchTargetCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // A result of a type other than MapSearchByFilterEntity throws here; null passes.
            NavigationRequest request = new NavigationRequest(MapSearchTargetView.class, (MapSearchByFilterEntity) result, null);
            this.callback.onResult(request);
        }
    }
}
