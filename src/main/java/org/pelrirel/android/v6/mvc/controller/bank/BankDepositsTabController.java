/*
 * Turns deposit actions into asynchronous service requests and returns each result to the
 * controller's callback as a BankScreen view with its model. Each public method creates a new
 * BankDepositsTabAsyncService through AsyncServiceFactory, attaches an anonymous callback, and
 * then issues one request. The three callbacks are identical, and each stores 1 under
 * arg_selected_tab so the screen reopens on that tab. The inherited callback field is read again
 * when the result arrives, not only when the request starts.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

public class BankDepositsTabController extends AbstractController {
	public void makeDeposit(String type, int amount) {
		// The service and its callback are created fresh on every call, and nothing is cached on
		// the controller between requests.
		BankDepositsTabAsyncService service = AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// If the controller's callback was cleared while the request was pending,
						// the result is dropped without any view update.
						if (BankDepositsTabController.this.callback != null) {
							Bundle bundle = new Bundle();
							// Tab index 1 goes to BankScreen in the bundle, so the deposits tab
							// stays selected after making, drawing or reloading a deposit.
							bundle.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									BankScreen.class, result, bundle);
							BankDepositsTabController.this.callback.onResult(viewAndModel);
						}
					}
				});
		// The request is sent only after the callback is attached, so the result always has a
		// handler to reach.
		service.makeDeposit(type, amount);
	}

	public void drawDeposit(int id) {
		BankDepositsTabAsyncService service = AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (BankDepositsTabController.this.callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									BankScreen.class, result, bundle);
							BankDepositsTabController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.drawDeposit(id);
	}

	public void reloadDeposits() {
		BankDepositsTabAsyncService bankLoansService = AsyncServiceFactory
				.createAsyncService(BankDepositsTabAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (BankDepositsTabController.this.callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt("arg_selected_tab", 1);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											BankScreen.class, result, bundle);
									BankDepositsTabController.this.callback.onResult(viewAndModel);
								}
							}
						});
		// The reloaded deposit list goes through the same tab-1 routing as the two actions above.
		bankLoansService.loadDeposits();
	}

}
