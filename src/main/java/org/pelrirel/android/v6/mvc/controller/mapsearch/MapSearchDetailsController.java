/*
 * Loads the map search details with MapSearchTabDetailsService and hands the answer, untouched, to
 * the controller callback as the model of MapSearchFragment. The service gets its callback when it
 * is created, before the request is sent.
 */
package org.pelrirel.android.v6.mvc.controller.mapsearch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

public final class MapSearchDetailsController extends BaseController {

    /**
     * No arguments are sent or forwarded. The model stays a raw Serializable with no cast, and
     * nothing is shown when callback is null.
     */
    public final void loadMapSearchDetails() {
        MapSearchTabDetailsService service = AsyncServiceFactory
                .createAsyncService(MapSearchTabDetailsService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<Serializable> showView = new ViewAndModel<>(MapSearchFragment.class, result);
                            callback.onViewAndModel(showView);
                        }
                    }
                });
        service.mapSearchDetails();
    }
}
