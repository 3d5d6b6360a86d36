/*
 * Loads the data for one tab of AllianceHoldingsPresenter on request. updateTab maps the tab index
 * to the matching TelviDex service and load call, and passes the same index to
 * ViewServiceCallback.
 */
package app.telvidex;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexDetailsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.AllianceHoldingsPresenter;

import app.mvc.model.ViewPresenter;

public final class TelviDexTabsController extends ViewPresenter<AllianceHoldingsPresenter> {

    public TelviDexTabsController() {
        // Binds this presenter to AllianceHoldingsPresenter through the superclass.
        super(AllianceHoldingsPresenter.class);
    }

    @Override
    public final void updateTab(int tabToUpdate) {
        // Index 0 loads current status, 1 holdings, 2 armies and 3 army details. Any other index
        // matches no case, so no service is started.
        switch (tabToUpdate) {
            case 0:
                // Each call creates a new ViewServiceCallback, so two updates of the same tab
                // start two loads, each with its own callback.
                AsyncServiceFactory.createAsyncService(TelviDexCurrentAsyncService.class, new ViewServiceCallback(0)).loadCurrent();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(TelviDexHoldingsAsyncService.class, new ViewServiceCallback(1)).loadHoldings();
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(TelviDexArmiesAsyncService.class, new ViewServiceCallback(2)).loadArmies();
                break;
            case 3:
                AsyncServiceFactory.createAsyncService(TelviDexDetailsAsyncService.class, new ViewServiceCallback(3)).loadArmyDetails();
                break;
        }
    }
}
