/*
 * Presenter for BankHostFragment that loads one bank tab at a time. Tab 0 starts a loans load and
 * tab 1 a deposits load, each through a service built by AsyncServiceFactory with a
 * ViewServiceCallback carrying that same tab index.
 */
package bank;

import app.bank.BankHostFragment;
import app.mvc.model.ViewPresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;

public final class BankTabLoader extends ViewPresenter<BankHostFragment> {
    public BankTabLoader() {
        super(BankHostFragment.class);
    }

    @Override
    public final void updateTab(int tabIndex) {
        // Any index other than 0 or 1 matches no case, so nothing is loaded.
        switch (tabIndex) {
            case 0:
                AsyncServiceFactory.createAsyncService(BankLoansAsyncService.class, new ViewServiceCallback(0)).loadLoans();
                return;
            case 1:
                AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new ViewServiceCallback(1)).loadDeposits();
                return;
        }

    }
}
