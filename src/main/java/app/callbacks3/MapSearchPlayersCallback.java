/*
 * Receives a service result, casts it to MapSearchPlayersEntity and asks the presenter callback to
 * open MapSearchPlayersResultsView with it. No extras are passed.
 */
package app.callbacks3;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersResultsView;

public final class MapSearchPlayersCallback extends AbstractAsyncServiceCallback {
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Nothing is opened when the presenter callback is null.
        if (callback != null) {
            // If the service returned anything other than a MapSearchPlayersEntity, the cast
            // throws ClassCastException. A null result is forwarded as null.
            NavigationRequest request = new NavigationRequest(MapSearchPlayersResultsView.class,
                    (MapSearchPlayersEntity) result, null);
            callback.openView(request);
        }
    }

    public MapSearchPlayersCallback(PresenterCallback callback) {
        super(callback);
    }
}
