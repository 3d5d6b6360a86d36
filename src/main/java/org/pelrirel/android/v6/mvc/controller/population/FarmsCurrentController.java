/*
 * Loads data for the current farms tab: init calls loadNext and refresh calls loadPrevious with
 * the fixed string "prev". Both go through createFarmsService, which builds a new
 * FarmsCurrentAsyncService and callback on each call. Any result is handed to FarmsTabsView as a
 * ViewAndModel with no bundle.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView;

public final class FarmsCurrentController extends BaseController {

    @Override
    public final void init(Bundle params) {
        FarmsCurrentAsyncService service = createFarmsService();
        service.loadNext();
    }

    @Override
    public final void refresh(Bundle params) {
        FarmsCurrentAsyncService service = createFarmsService();
        // The params bundle is ignored here and in init; the direction comes only from the method
        // called and the literal passed.
        service.loadPrevious("prev");
    }

    private FarmsCurrentAsyncService createFarmsService() {
        FarmsCurrentAsyncService service = AsyncServiceFactory
                .createAsyncService(FarmsCurrentAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                // A null callback drops the result, so nothing reaches
                                // FarmsTabsView.
                                if (callback != null) {
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            FarmsTabsView.class, result);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        return service;
    }
}
