/*
 * Forwards any service result, without a cast, to the presenter callback as a request to open
 * MapSearchFragment with no extras.
 */
package app.callbacks3;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

public final class MapSearchTabDetailsCallback extends AbstractAsyncServiceCallback {
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A null presenter callback means the result is dropped.
        if (callback != null) {
            // The result is passed through untyped, so any Serializable value, including null, is
            // accepted.
            NavigationRequest request = new NavigationRequest<>(MapSearchFragment.class, result, null);
            callback.openView(request);
        }
    }

    public MapSearchTabDetailsCallback(PresenterCallback callback) {
        super(callback);
    }
}
