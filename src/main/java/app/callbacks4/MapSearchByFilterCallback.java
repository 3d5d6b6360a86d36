/*
 * Wraps a filtered map search result in a request for MapSearchByFilterView without an arguments
 * bundle and passes it to the inherited callback listener.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchByFilterView;

public final class MapSearchByFilterCallback extends
		AbstractAsyncServiceCallback {

	public MapSearchByFilterCallback(AsyncCallListener asyncCallListener) {
		super(asyncCallListener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The null check skips everything when no listener is set; null results pass the cast and
		// reach the view as a null entity, while other types throw ClassCastException.
		if (callback != null) {
			NavigationRequest<MapSearchByFilterEntity> request = new NavigationRequest<MapSearchByFilterEntity>(
					MapSearchByFilterView.class,
					(MapSearchByFilterEntity) result, null);
			callback.onResult(request);
		}
	}
}
