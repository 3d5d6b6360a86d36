/*
 * Loads farm data when created or restored and opens the tabs view with it. Creation requests the
 * previous page and state restore requests the next. Both use FarmsCurrentAsyncService and
 * FarmsCallback.
 */
package population;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;

public final class FarmsPager extends BasePresenter {

    @Override
    public void onCreate2(Bundle arguments) {
        AsyncServiceFactory.createAsyncService(FarmsCurrentAsyncService.class,
                new FarmsCallback(callback)).loadPrevious("prev");
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        AsyncServiceFactory.createAsyncService(FarmsCurrentAsyncService.class,
                new FarmsCallback(callback)).loadNext();
    }
}
