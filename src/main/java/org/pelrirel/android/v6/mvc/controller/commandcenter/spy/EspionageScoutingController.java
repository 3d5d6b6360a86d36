/*
 * Handles the scouting part of the espionage screen: paging through scouting results, deploying
 * spies, reloading the tab and opening map search. Paging and deployment share getService, so both
 * deliver their results through the inherited callback as data for EspionageTabsFragment.
 * reloadTab reaches the same fragment through the tab service, while loadGlobalMapScouting sends
 * its result to MapSearchFragment.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageScoutingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import app.spy.EspionageTabsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

public class EspionageScoutingController extends AbstractController {

	/**
	 * Ignores params and fetches the next entry through a fresh service from getService.
	 */
	@Override
	public void nextProvince(Bundle params) {
		EspionageScoutingAsyncService service = getService();
		service.loadNext();
	}

	/**
	 * Sends the fixed string prev to the service, and params is unused.
	 */
	@Override
	public void previousProvince(Bundle params) {
		EspionageScoutingAsyncService service = getService();
		service.loadPrevious("prev");
	}

	/**
	 * Each call creates a new service and callback, and a result is dropped if callback is null
	 * when it arrives.
	 */
	public EspionageScoutingAsyncService getService() {
		EspionageScoutingAsyncService service = AsyncServiceFactory.createAsyncService(
				EspionageScoutingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (EspionageScoutingController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									EspionageTabsFragment.class, result);
							EspionageScoutingController.this.callback.onResult(viewAndModel);
						}
					}
				});
		return service;
	}

	/**
	 * spies and direction are passed unchanged, and the result is handed to callback for
	 * EspionageTabsFragment, the same route that paging uses.
	 */
	public void deploySpies(int spies, String direction) {
		EspionageScoutingAsyncService service = getService();
		service.deploySpies(spies, direction);
	}

	/**
	 * Uses the tab service instead of the scouting service, yet wraps the result for the same
	 * fragment as getService.
	 */
	public void reloadTab() {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (EspionageScoutingController.this.callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									EspionageTabsFragment.class, result);
							EspionageScoutingController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.loadScoutingTab();
	}

	public void loadGlobalMapScouting() {
		MapSearchTabScoutingService service = AsyncServiceFactory.createAsyncService(
				MapSearchTabScoutingService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (EspionageScoutingController.this.callback != null) {
							// The Bundle carries arg_selected_tab set to 2, so MapSearchFragment
							// receives a tab index along with the scouting result.
							Bundle bundle = new Bundle();
							bundle.putInt("arg_selected_tab", 2);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MapSearchFragment.class, result, bundle);
							EspionageScoutingController.this.callback.onResult(viewAndModel);
						}
					}
				});
		service.mapScouting();
	}

}
