/*
 * Presenter for AllianceTreasuryTabsFragment that loads a tab's data when updateTab is called with
 * that tab's index. It creates a treasury service whose callback carries the same index. Index 0
 * asks for the donate data and index 1 for all donations.
 */
package app.alliance.callback2;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;

import app.mvc.model.ViewPresenter;

import xm.AllianceTreasuryTabsFragment;

public final class AllianceTreasuryLoader extends ViewPresenter<AllianceTreasuryTabsFragment> {
    public AllianceTreasuryLoader() {
        super(AllianceTreasuryTabsFragment.class);
    }

    @Override
    public final void updateTab(int i) {
        switch (i) {
            case 0:
                // Each tab request goes through the factory with a callback tagged 0 or 1. Any
                // other index creates no service and sends no request.
                AllianceTreasuryAsyncService atService = AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class, new ViewPresenter.ViewServiceCallback(0));
                atService.loadDonate();
                break;
            case 1:
                atService = AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class, new ViewPresenter.ViewServiceCallback(1));
                atService.loadAllDonations();
                break;
            default:
                break;
        }
    }
}
