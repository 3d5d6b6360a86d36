/*
 * Presenter for BankScreen that turns a tab index into an asynchronous load. Each call builds a
 * fresh service through AsyncServiceFactory, paired with a ServiceResultAdapter carrying the same
 * index, and then starts that service.
 */
package app.bank.tabs;

import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

import app.controller.ForkedViewController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;

public final class BankTabsPresenter extends ForkedViewController<BankScreen> {

    public BankTabsPresenter() {
        super(BankScreen.class);
    }

    @Override
    public final void showTab(int tabIndex) {
        // Index 0 loads loans and index 1 loads deposits; any other index starts no service and
        // returns without effect.
        switch (tabIndex) {
            case 0:
                AsyncServiceFactory.createAsyncService(BankLoansAsyncService.class, new ServiceResultAdapter(0))
                        .loadLoans();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new ServiceResultAdapter(1))
                        .loadDeposits();
        }
    }
}
