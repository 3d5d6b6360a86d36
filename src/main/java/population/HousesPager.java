/*
 * Loads house data when created or restored and opens the tabs view with it. Creation requests the
 * previous page and state restore requests the next. Both use HousesCurrentAsyncService and
 * HousesCallback.
 */
package population;

import android.os.Bundle;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;

public final class HousesPager extends BasePresenter {

    @Override
    public void onCreate2(Bundle arguments) {
        AsyncServiceFactory.createAsyncService(HousesCurrentAsyncService.class,
                new HousesCallback(callback)).loadPrevious("prev");
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        AsyncServiceFactory.createAsyncService(HousesCurrentAsyncService.class,
                new HousesCallback(callback)).loadNext();
    }
}
