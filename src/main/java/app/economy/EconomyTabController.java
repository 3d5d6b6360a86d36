/*
 * Controls EconomyView's tabs by starting the economy service call that matches the chosen index.
 * Each call gets a ServiceResultAdapter built with that same index.
 */
package app.economy;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

import app.controller.ForkedViewController;

public final class EconomyTabController extends ForkedViewController<EconomyView> {

    public EconomyTabController() {
        super(EconomyView.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        // Index 0 loads taxes and index 1 loads happiness; any other index starts no load and
        // leaves the view as it is.
        switch (tabIndex) {
            case 0: {
                AsyncServiceFactory.createAsyncService(EconomyAsyncService.class, new ServiceResultAdapter(0))
                        .loadTaxes();
                break;
            }
            case 1: {
                AsyncServiceFactory.createAsyncService(EconomyAsyncService.class, new ServiceResultAdapter(1))
                        .loadHappiness();
                break;
            }
        }
    }
}
