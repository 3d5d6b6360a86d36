/*
 * Receives a service result, casts it to MapSearchByFilterEntity and asks the presenter callback
 * to open MapSearchByFilterResultsView with it and no extras. MapSearchFilterCallback runs the
 * identical steps and opens the identical view.
 */
package app.callbacks3;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchByFilterResultsView;

public final class MapSearchFilterResultCallback extends AbstractAsyncServiceCallback {
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The result is ignored when no presenter callback was supplied.
        if (callback != null) {
            // A result that is not a MapSearchByFilterEntity makes the cast throw
            // ClassCastException. A null result is forwarded as null.
            NavigationRequest request = new NavigationRequest(MapSearchByFilterResultsView.class,
                    (MapSearchByFilterEntity) result, null);
            callback.openView(request);
        }
    }

    public MapSearchFilterResultCallback(PresenterCallback callback) {
        super(callback);
    }
}
