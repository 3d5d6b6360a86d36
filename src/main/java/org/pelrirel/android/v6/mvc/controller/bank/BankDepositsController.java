/*
 * Sends deposit requests (opening, withdrawing and reloading) through a
 * BankDepositsTabAsyncService built anew on each call, and turns each reply into a ViewAndModel
 * for BankScreen. All three methods follow the same order: create the service with a callback
 * wrapping controllerCallback, then fire the request. The service later hands its result to
 * onServiceResult, which forwards it. Each result is paired with a bundle holding tab index 1, the
 * same index BankTabController.selectTab uses for deposits, so every reply here is addressed to
 * the deposits tab rather than the loans tab.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

public final class BankDepositsController extends BaseController {

    /**
     * The duration token and amount are passed to the service unchanged; no check is made here on
     * a null token or on a zero or negative amount.
     */
    public final void makeDeposit(String durationToken, int amount) {
        BankDepositsTabAsyncService service = AsyncServiceFactory
                .createAsyncService(BankDepositsTabAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                // With no callback the result is dropped silently, so nothing is
                                // shown for this reply.
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    // Index 1 matches the deposits case in BankTabController's
                                    // switch; case 0 there loads loans instead.
                                    bundle.putInt("arg_selected_tab", 1);
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            BankScreen.class, result, bundle);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        // The service is built with its callback first, since the reply comes back through that
        // callback.
        service.makeDeposit(durationToken, amount);
    }

    public final void withdrawDeposit(int id) {
        BankDepositsTabAsyncService service = AsyncServiceFactory
                .createAsyncService(BankDepositsTabAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("arg_selected_tab", 1);
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            BankScreen.class, result, bundle);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        // The controller method is named withdraw while the service call is drawDeposit; the id is
        // passed through as is.
        service.drawDeposit(id);
    }

    /**
     * This method is used to refresh the deposits tab of the bank.
     */
    public final void loadDeposits() {
        BankDepositsTabAsyncService service = AsyncServiceFactory
                .createAsyncService(BankDepositsTabAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("arg_selected_tab", 1);
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            BankScreen.class, result, bundle);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        service.loadDeposits();
    }
}
