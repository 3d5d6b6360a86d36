/*
 * Receives a service result and casts it to MapSearchPlayersAndAlliancesEntity. It then asks the
 * presenter callback to open MapSearchPlayersAndAlliancesView with that entity, passing no extras
 * bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;

public final class MapSearchPlayersAndAlliancesCallback extends AbstractAsyncServiceCallback {
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With a null presenter callback the method returns without opening anything.
        if (callback != null) {
            // The cast rejects other entity types with ClassCastException. A null result still
            // reaches the view request as null.
            NavigationRequest request = new NavigationRequest<>(
                    MapSearchPlayersAndAlliancesView.class, (MapSearchPlayersAndAlliancesEntity) result, null);
            callback.openView(request);
        }
    }

    public MapSearchPlayersAndAlliancesCallback(PresenterCallback callback) {
        super(callback);
    }
}
