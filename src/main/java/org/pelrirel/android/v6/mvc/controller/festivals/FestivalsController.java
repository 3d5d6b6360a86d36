/*
 * Forwards festival actions to the festivals async service. Each public action gets a fresh
 * service from getApi, calls one service method and returns. The answer arrives later through the
 * callback built in getApi, which delivers it as a ViewAndModel for FestivalsTabsView. The load
 * methods pass the same fixed arguments that the festivals tab controller uses for the matching
 * tab.
 */
package org.pelrirel.android.v6.mvc.controller.festivals;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabsView;

public final class FestivalsController extends BaseController {
	/**
	 * Loads small instant festivals with argument 1. This is the same call the tab host makes for
	 * tab 0.
	 */
	public final void loadSmallInstant2(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.loadSmallInstant(1);
	}
	
	/**
	 * Loads small gradual festivals with argument 2. This matches tab 1 of the tab host.
	 */
	public final void loadSmallGradual2(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.loadSmallGradual(2);
	}
	
	/**
	 * Starts all small instant festivals in one request. The answer refreshes FestivalsTabsView
	 * through the callback from getApi.
	 */
	public final void startSmallInstantAll(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startSmallInstantStartAll();
	}
	
	/**
	 * Starts all small gradual festivals in one request. The result is handled the same way.
	 */
	public final void startSmallGradualAll(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startSmallGradualStartAll();
	}

	/**
	 * Starts one small instant festival by id with the chosen amount. Both values go to the
	 * service as given.
	 */
	public final void startSmallInstantSingle(int tabId, int id, int selectedAmount) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startSmallInstantSingle(id , selectedAmount);
	}
	
	/**
	 * Starts one small gradual festival by id with the chosen amount.
	 */
	public final void startSmallGradualSingle(int tabId, int id, int selectedAmount) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startSmallGradualSingle(id , selectedAmount);
	}
	
	/**
	 * Loads big instant festivals with argument 1. This matches tab 2 of the tab host.
	 */
	public final void loadBigInstant2(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.loadBigInstant(1);
	}
	
	/**
	 * Loads big gradual festivals with argument 2. This matches tab 3 of the tab host.
	 */
	public final void loadBigGradual2(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.loadBigGradual(2);
	}

	public final void startAllBigInstant(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startAllBigInstant();
	}
	
	/**
	 * Starts one big instant festival by id with the chosen amount.
	 */
	public final void startSingleBigInstant(int tabId, int id, int selectedAmount) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startSingleBigInstant(id , selectedAmount);
	}
	
	public final void startBigGradualSingle(int tabId, int id, int selectedAmount) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startBigGradualSingle(id, selectedAmount);
	}
	
	public final void startAllBigGradual(int tabId) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.startAllBigGradual();
	}
	
	/**
	 * Subscribes to one big gradual festival by id. As with the other actions, the answer goes to
	 * FestivalsTabsView.
	 */
	public final void subscribeBigGradual(int tabId, int id) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.subscribeBigGradual(id);
	}
	
	/**
	 * Reverses subscribeBigGradual for the same festival id.
	 */
	public final void unSubscribeBigGradual(int tabId,int id) {
		final FestivalsAsyncService festivalsAsyncService = getApi();
		festivalsAsyncService.unSubscribeBigGradual(id);
	}
	
	/**
	 * Returns a new service and callback on each call. The callback wraps any returned value in a
	 * ViewAndModel for FestivalsTabsView. If callback is null, the result is dropped.
	 */
	public final FestivalsAsyncService getApi() {
		return AsyncServiceFactory.createAsyncService(FestivalsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E returnedValue) {
						if(callback != null){	
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(FestivalsTabsView.class, returnedValue);
							callback.onResult(viewAndModel);
						}
					}
				});
	}
}
