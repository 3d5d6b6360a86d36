/*
 * Loads happiness data and shows it in the economy view with the happiness tab selected. init and
 * refresh each build a new service and callback, then start one request. init calls loadNext, and
 * refresh calls loadPrevious with the literal "prev". The callback wraps the returned value in a
 * ViewAndModel for EconomyView.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyHappinessAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyView;

public final class EconomyHappinessController extends BaseController {
	@Override
	public final void init(Bundle params) {
		EconomyHappinessAsyncService economyHappinessAsyncService = createHappinessService(params);
		economyHappinessAsyncService.loadNext();
	}

	@Override
	public final void refresh(Bundle params) {
		EconomyHappinessAsyncService economyHappinessAsyncService = createHappinessService(params);
		economyHappinessAsyncService.loadPrevious("prev");
	}

	/**
	 * params is final so the anonymous callback can capture it. The bundle given when the service
	 * is created is the one the later result carries.
	 */
	private EconomyHappinessAsyncService createHappinessService(final Bundle params) {
		return AsyncServiceFactory.createAsyncService(
				EconomyHappinessAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E returnedValue) {
						
						// With no callback set, the result is dropped.
						if(callback != null){	
							Bundle arguments;
							// A null params gives an empty bundle. Otherwise the bundle is copied
							// with new Bundle(params), so adding the tab index never changes the
							// caller's bundle.
							if (params == null) {
								arguments = new Bundle();
							} else {
								arguments = new Bundle(params);
							}
							// the happiness tab is the second tab of the economy view
							arguments.putInt("arg_selected_tab", 1);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(EconomyView.class, returnedValue, arguments);
							callback.onResult(viewAndModel);
						}	
					}
				});
	}
}
