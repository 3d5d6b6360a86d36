/*
 * Receives a service result, casts it to MapSearchByFilterEntity and has the presenter callback
 * open MapSearchByFilterResultsView with it. No extras are attached. MapSearchFilterResultCallback
 * does the same steps with the same view.
 */
package app.callbacks3;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchByFilterResultsView;

public final class MapSearchFilterCallback extends AbstractAsyncServiceCallback {
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Only a non-null presenter callback can open the view; otherwise nothing happens.
        if (callback != null) {
            // The cast throws ClassCastException if the service returned a different entity type.
            NavigationRequest request = new NavigationRequest(MapSearchByFilterResultsView.class,
                    (MapSearchByFilterEntity) result, null);
            callback.openView(request);
        }
    }

    public MapSearchFilterCallback(PresenterCallback callback) {
        super(callback);
    }
}
