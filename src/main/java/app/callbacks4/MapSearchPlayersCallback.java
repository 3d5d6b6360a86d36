/*
 * Turns a player search result into a NavigationRequest for MapSearchPlayersView with no bundle.
 * The request is passed to the base class's listener only while that listener is non-null.
 */
package app.callbacks4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

public final class MapSearchPlayersCallback extends AbstractAsyncServiceCallback {
    public MapSearchPlayersCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The cast expects a MapSearchPlayersEntity; any other result type throws
            // ClassCastException.
            NavigationRequest request = new NavigationRequest(MapSearchPlayersView.class, (MapSearchPlayersEntity) result, null);
            this.callback.onResult(request);
        }
    }
}
