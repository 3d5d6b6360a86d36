/*
 * Sends tax changes to the economy taxes service and shows the answer in the economy view. Both
 * methods build a new taxes service with the same kind of anonymous callback, then call the setTax
 * overload that matches their argument. That callback wraps the returned value in a ViewAndModel
 * for EconomyView and passes it on through callback.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyTaxesAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

public final class EconomyTaxesController extends BaseController {
	/**
	 * Sends the whole array of tax holdings in one request. The array goes as given to the array
	 * overload of setTax.
	 */
	public final void setTaxes(EconomyTaxesTabView.TaxesHolding[] taxes) {
		EconomyTaxesAsyncService economyTaxesAsyncService = AsyncServiceFactory
				.createAsyncService(
						EconomyTaxesAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E returnedValue) {
								// If no callback is set, the returned value is dropped and the
								// view is not updated.
								if(callback != null){	
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(EconomyView.class, returnedValue);
									callback.onResult(viewAndModel);
								}
							}
						});
		economyTaxesAsyncService.setTax(taxes);
	}

	/**
	 * Sends one tax type id instead of an array. The result is handled the same way as in
	 * setTaxes.
	 */
	public final void setTax(int taxType) {
		EconomyTaxesAsyncService economyTaxesAsyncService = AsyncServiceFactory
				.createAsyncService(
						EconomyTaxesAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E returnedValue) {
								if(callback != null){	
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(EconomyView.class, returnedValue);
									callback.onResult(viewAndModel);
								}
							}
						});
		economyTaxesAsyncService.setTax(taxType);
	}
}
