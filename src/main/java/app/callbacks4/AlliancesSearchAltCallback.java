/*
 * Wraps a players-and-alliances search result in a navigation request for AllianceSearchFragment,
 * with no arguments bundle, and hands it to the inherited callback listener.
 */
package app.callbacks4;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.map.search.AllianceSearchFragment;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AlliancesSearchAltCallback extends AbstractAsyncServiceCallback {
  public AlliancesSearchAltCallback(AsyncCallListener listener) {
    super(listener);
  }

  @Override
  public final <E extends Serializable> void onServiceResult(E entity) {
    // When no listener is set the result is dropped; a non-null result of another type makes the
    // cast throw ClassCastException, while a null result reaches the screen as a null entity.
    if (callback != null) {
      NavigationRequest<MapSearchPlayersAndAlliancesEntity> request
          = new NavigationRequest(AllianceSearchFragment.class,
          (MapSearchPlayersAndAlliancesEntity) entity, null);
      callback.onResult(request);
    }
  }
}
