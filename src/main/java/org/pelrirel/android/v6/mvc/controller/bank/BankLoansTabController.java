/*
 * Sends loan actions to a BankLoansAsyncService and returns each result as a BankScreen view. Both
 * public methods get a fresh service from getService, which wraps the result in a ViewAndModel
 * without a bundle, so no tab argument reaches the screen.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

public class BankLoansTabController extends AbstractController {
	public void takeLoan(String loanType) {
		BankLoansAsyncService service = getService();
		service.takeLoan(loanType);
	}

	public void loanPayOff(int loanId) {
		BankLoansAsyncService service = getService();
		service.loanPayOff(loanId);
	}

	/**
	 * Builds a new service per call. The result is forwarded only if the controller's callback is
	 * still set when the result arrives.
	 */
	private BankLoansAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				BankLoansAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (BankLoansTabController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									BankScreen.class, result);
							BankLoansTabController.this.callback.onResult(viewAndModel);
						}
					}
				});
	}
}
