/*
 * Receives a service result, casts it to MapSearchPlayersAndAlliancesEntity and asks the presenter
 * callback to open PlayerSearchFragment with it. The view class is PlayerSearchFragment, not an
 * alliance view.
 */
package app.callbacks3;

import java.io.Serializable;

import app.map.search.PlayerSearchFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MapSearchAlliancesListCallback extends AbstractAsyncServiceCallback {
    public MapSearchAlliancesListCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A null presenter callback means the result is discarded silently.
        if (callback != null) {
            // The cast fails with ClassCastException for any other entity type. No extras bundle
            // is attached.
            NavigationRequest request = new NavigationRequest<>(PlayerSearchFragment.class,
                    (MapSearchPlayersAndAlliancesEntity) result, null);
            callback.openView(request);
        }
    }
}
