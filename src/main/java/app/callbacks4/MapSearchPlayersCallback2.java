/*
 * Shows a player search result in MapSearchPlayersView without an arguments bundle, through the
 * inherited callback listener.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;

public final class MapSearchPlayersCallback2 extends AbstractAsyncServiceCallback {

	public MapSearchPlayersCallback2(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Skipped entirely when no listener is set; a non-null result of another type throws
		// ClassCastException at the cast, while null passes as a null entity.
		if (callback != null) {
			NavigationRequest<MapSearchPlayersEntity> request = new NavigationRequest<MapSearchPlayersEntity>(
					MapSearchPlayersView.class, (MapSearchPlayersEntity) result,
					null);
			callback.onResult(request);
		}
	}
}
