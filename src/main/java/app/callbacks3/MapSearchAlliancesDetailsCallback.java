/*
 * Receives a service result and casts it to MapSearchPlayersAndAlliancesEntity. It then asks the
 * presenter callback to open AllianceSearchFragment with that entity and no extras bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import app.map.search.AllianceSearchFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MapSearchAlliancesDetailsCallback extends AbstractAsyncServiceCallback {
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Without a presenter callback the result is dropped and no view opens.
        if (callback != null) {
            // A result of any other type makes the cast throw ClassCastException. A null result
            // passes the cast and is handed on as null.
            NavigationRequest request = new NavigationRequest<>(AllianceSearchFragment.class,
                    (MapSearchPlayersAndAlliancesEntity) result, null);
            callback.openView(request);
        }
    }

    public MapSearchAlliancesDetailsCallback(PresenterCallback callback) {
        super(callback);
    }
}
