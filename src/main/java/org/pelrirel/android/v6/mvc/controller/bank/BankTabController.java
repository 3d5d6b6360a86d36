/*
 * Loads the data for a tab of BankScreen when that tab is chosen, picking the service by the tab
 * index.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

public final class BankTabController extends TabHostController<BankScreen> {

    public BankTabController() {
        super(BankScreen.class);
    }

    @Override
    public final void selectTab(int i) {
        // Index 0 loads loans and index 1 loads deposits; any other index matches no case, so no
        // service is created and nothing loads.
        switch (i) {
            case 0:
                // Each callback is built with the tab index that was selected.
                BankLoansAsyncService service = AsyncServiceFactory
                        .createAsyncService(BankLoansAsyncService.class,
                                new TabServiceCallback(i));
                service.loadLoans();
                break;
            case 1:
                BankDepositsTabAsyncService service2 = AsyncServiceFactory
                        .createAsyncService(BankDepositsTabAsyncService.class,
                                new TabServiceCallback(i));
                service2.loadDeposits();
                break;
        }
    }
}
