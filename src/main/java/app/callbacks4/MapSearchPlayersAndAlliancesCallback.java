/*
 * Routes a combined players-and-alliances search result to MapSearchPlayersAndAlliancesView with
 * no arguments bundle, through the inherited callback listener.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;

public final class MapSearchPlayersAndAlliancesCallback extends
		AbstractAsyncServiceCallback {

	public MapSearchPlayersAndAlliancesCallback(
			AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With a null listener the result is discarded; a non-null result that is not a
		// MapSearchPlayersAndAlliancesEntity throws ClassCastException, and a null result reaches
		// the view as a null entity.
		if (callback != null) {
			NavigationRequest<MapSearchPlayersAndAlliancesEntity> request = new NavigationRequest<MapSearchPlayersAndAlliancesEntity>(
					MapSearchPlayersAndAlliancesView.class,
					(MapSearchPlayersAndAlliancesEntity) result, null);
			callback.onResult(request);
		}
	}
}
