/*
 * Sends a players-and-alliances search result to PlayerSearchFragment through the inherited
 * callback listener, with no arguments bundle; it takes the same entity type as
 * AlliancesSearchAltCallback and differs only in the target screen.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.map.search.PlayerSearchFragment;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AlliancesSearchCallback extends AbstractAsyncServiceCallback {

	public AlliancesSearchCallback(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Without a listener nothing happens; a non-null result that is not a
		// MapSearchPlayersAndAlliancesEntity throws ClassCastException at the cast.
		if (callback != null) {
			NavigationRequest<MapSearchPlayersAndAlliancesEntity> request =
					new NavigationRequest(PlayerSearchFragment.class,
	                        (MapSearchPlayersAndAlliancesEntity) result, null);
	        callback.onResult(request);
		}
	}
}
