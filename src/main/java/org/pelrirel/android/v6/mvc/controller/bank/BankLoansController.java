/*
 * Sends loan requests, for taking a loan and paying one off, through a BankLoansAsyncService that
 * createLoanService builds fresh on each call, and shows each reply on BankScreen. Unlike the
 * deposits controller, the replies carry no bundle, so no tab index travels with them.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

public final class BankLoansController extends BaseController {

    public final void takeLoan(String loanType) {
        BankLoansAsyncService service = createLoanService();
        service.takeLoan(loanType);
    }

    public final void payOffLoan(int loanId) {
        BankLoansAsyncService service = createLoanService();
        service.loanPayOff(loanId);
    }

    /**
     * Builds a new service with its own callback each time, so two calls in a row never share one;
     * the callback drops the result when callback is null.
     */
    private BankLoansAsyncService createLoanService() {
        return AsyncServiceFactory
                .createAsyncService(BankLoansAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            BankScreen.class, result);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
    }
}
