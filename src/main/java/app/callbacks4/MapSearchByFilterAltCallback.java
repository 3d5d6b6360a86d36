/*
 * Opens MapSearchByFilterView with the filtered search entity and no arguments bundle, building
 * the same request as MapSearchByFilterCallback.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchByFilterView;

public final class MapSearchByFilterAltCallback extends AbstractAsyncServiceCallback {
  public MapSearchByFilterAltCallback(AsyncCallListener listener) {
    super(listener);
  }

  @Override
  public final <E extends Serializable> void onServiceResult(E entity) {
    // No listener means the result is dropped; a non-null result of another type throws
    // ClassCastException, and null reaches the view as a null entity.
    if (callback != null) {
      NavigationRequest<MapSearchByFilterEntity> request =
          new NavigationRequest<>(MapSearchByFilterView.class, (MapSearchByFilterEntity) entity,
              null);
      callback.onResult(request);
    }
  }
}
