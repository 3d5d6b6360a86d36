/*
 * Sends one counter-espionage request for a spy mission and a spy, then opens
 * EspionageTabsFragment with the service result as its model.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.CounterEspionageAsyncService;
import app.spy.EspionageTabsFragment;

/**
 * Controller for the "Counter Espionage" view
 */
public final class CounterEspionageController extends BaseController {

	/**
	 * The fragment opens only while callback is non-null. No bundle is attached, so the fragment
	 * receives only the model.
	 */
	public void doCounterEspionage(int spyMissionId, int spyId) {
		CounterEspionageAsyncService service = AsyncServiceFactory.createAsyncService(CounterEspionageAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(EspionageTabsFragment.class, model);
					callback.onViewAndModel(vm);
				}
			}
		});
		service.doCounterEspionage(spyMissionId, spyId);
	}
}
