/*
 * Does for houses what the farms controller does for farms: init calls loadNext and refresh calls
 * loadPrevious with the literal "prev" on a HousesCurrentAsyncService. createHousesService builds
 * a new service and callback on each call, so no service object is shared between requests. The
 * result is shown on HousesTabsView.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView;

public final class HousesCurrentController extends BaseController {

    @Override
    public final void init(Bundle params) {
        HousesCurrentAsyncService service = createHousesService();
        service.loadNext();
    }

    @Override
    public final void refresh(Bundle params) {
        HousesCurrentAsyncService service = createHousesService();
        // Both init and refresh ignore the params bundle; only the method called differs.
        service.loadPrevious("prev");
    }

    private HousesCurrentAsyncService createHousesService() {
        HousesCurrentAsyncService service = AsyncServiceFactory
                .createAsyncService(HousesCurrentAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(
                                    E result) {
                                // When callback is null the result is discarded without error.
                                if (callback != null) {
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            HousesTabsView.class, result);
                                    // The ViewAndModel has no bundle, so no tab index is sent with
                                    // the houses result.
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        return service;
    }
}
