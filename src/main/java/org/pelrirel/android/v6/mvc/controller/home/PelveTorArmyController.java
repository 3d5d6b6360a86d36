/*
 * Loads army tab data asynchronously and, when the service answers, pairs the result with
 * AllianceArmyView and the caller's bundle before passing it to the controller callback.
 */
package org.pelrirel.android.v6.mvc.controller.home;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;

public final class PelveTorArmyController extends BaseController {
	public final void loadTabs(final Bundle params) {
		final PelveTorArmyAsyncService service = AsyncServiceFactory.createAsyncService(PelveTorArmyAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(final E model) {
				// The caller's bundle is passed through unchanged, and callback is used here
				// without a null check, so it must be set when the result arrives.
				final ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(AllianceArmyView.class, model, params);
				callback.onViewAndModel(vam);
			}
		});
		service.loadTabs();
	}

}
