/*
 * Picks the service for a tab of FarmsTabsView by index and starts its load, giving the callback
 * that index.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView;

public final class FarmsTabController extends TabHostController<FarmsTabsView> {

    public FarmsTabController() {
        super(FarmsTabsView.class);
    }

    @Override
    public final void selectTab(int index) {
        // Index 0 loads current farms through FarmsCurrentAsyncService and index 1 empire farms
        // through FarmsEmpireAsyncService; other indexes match no case and nothing loads.
        switch (index) {
            case 0:
                // This calls load, not the loadNext or loadPrevious used by
                // FarmsCurrentController.
                FarmsCurrentAsyncService currentService = AsyncServiceFactory.createAsyncService(FarmsCurrentAsyncService.class,
                        new TabServiceCallback(index));
                currentService.load();
                break;
            case 1:
                FarmsEmpireAsyncService empireService = AsyncServiceFactory.createAsyncService(FarmsEmpireAsyncService.class,
                        new TabServiceCallback(index));
                empireService.load();
                break;
        }
    }
}
