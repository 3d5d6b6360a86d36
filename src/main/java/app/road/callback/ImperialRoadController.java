package app.road.callback;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;

import app.mvc.model.BasePresenter;

public final class ImperialRoadController extends BasePresenter {
    /**
     * Each call builds a new service whose result opens ImperialRoadTabsFragment with the given
     * bundle.
     */
    public final ImperialRoadAsyncService createRoadService(Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new ImperialRoadCallback(bundle, callback));
    }
}
