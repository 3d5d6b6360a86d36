package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageScoutingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import app.spy.EspionageTabsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

/**
 * Controller of the scouting tab of the espionage screen, for the views driven by a
 * {@link org.pelrirel.android.v6.mvc.controller.Controller}. It makes the same calls as
 * {@link EspionageScoutingController}: deploying spies and reloading the tab open the espionage tab
 * host with the answer, and the map scouting opens the map search host on its scouting tab.
 */
public class ScoutingController extends BaseController {

	/**
	 * Sends the spies out; the updated tab replaces the view.
	 */
	public void deploySpies(int spies, String direction) {
		AsyncServiceFactory.createAsyncService(EspionageScoutingAsyncService.class, tabHostCallback())
				.deploySpies(spies, direction);
	}

	/**
	 * Reloads the scouting tab.
	 */
	public void showScoutingTab() {
		AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, tabHostCallback())
				.loadScoutingTab();
	}

	/**
	 * Opens the map search host with "arg_selected_tab" set to 2, the scouting tab.
	 */
	public void showMapScouting() {
		MapSearchTabScoutingService service = AsyncServiceFactory.createAsyncService(
				MapSearchTabScoutingService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (ScoutingController.this.controllerCallback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("arg_selected_tab", 2);
							ScoutingController.this.controllerCallback.onViewAndModel(
									new ViewAndModel<Serializable>(MapSearchFragment.class, result, bundle));
						}
					}
				});
		service.mapScouting();
	}

	/**
	 * Every answer replaces the view with the espionage tab host.
	 */
	private AbstractAsyncServiceCallback tabHostCallback() {
		return new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (ScoutingController.this.controllerCallback != null) {
					ScoutingController.this.controllerCallback.onViewAndModel(
							new ViewAndModel<Serializable>(EspionageTabsFragment.class, result));
				}
			}
		};
	}
}
