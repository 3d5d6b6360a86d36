/*
 * Starts the load for a chosen tab of HousesTabsView, choosing the service by the tab index.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView;

public final class HousesTabController extends TabHostController<HousesTabsView> {

    public HousesTabController() {
        super(HousesTabsView.class);
    }

    @Override
    public final void selectTab(int index) {
        // Index 0 loads current houses and index 1 empire houses; any other value matches no case
        // and does nothing, with no error.
        switch (index) {
            case 0:
                // Both cases call load on their service, and each gets a TabServiceCallback built
                // with the same index that picked it.
                HousesCurrentAsyncService currentService = AsyncServiceFactory
                        .createAsyncService(
                                HousesCurrentAsyncService.class,
                                new TabServiceCallback(index));
                currentService.load();
                break;
            case 1:
                HousesEmpireAsyncService empireService = AsyncServiceFactory
                        .createAsyncService(HousesEmpireAsyncService.class,
                                new TabServiceCallback(index));
                empireService.load();
                break;

        }
    }
}
