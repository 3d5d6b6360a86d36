/*
 * Fetches the babysitter log and delivers it to the controller's callback, wrapped for
 * BabysitterLogView. Each call makes a new service and callback, so repeated calls issue separate
 * requests. Each of their replies is delivered on its own if the callback is still set.
 */
package org.pelrirel.android.v6.mvc.controller.settings.solbelia;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaLogAsyncService;
import org.pelrirel.android.v6.mvc.view.solbelia.BabysitterLogView;

public class SolbeliaLogController extends AbstractController{

	/**
	 * Loads the babysitter log and shows it in BabysitterLogView.
	 */
	public void loadSolbeliaLog() {
		SolbeliaLogAsyncService solbeliaLogAsyncService = AsyncServiceFactory.createAsyncService(
				SolbeliaLogAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// This is checked when the reply arrives, not when the request is sent, so
						// a callback cleared in between causes the log to be dropped.
						if (SolbeliaLogController.this.callback != null) {
							// The result must be a SolbeliaLogEntity or null. Any other type
							// throws ClassCastException here.
							ViewAndModel<SolbeliaLogEntity> viewAndModel = new ViewAndModel<SolbeliaLogEntity>(
									BabysitterLogView.class, (SolbeliaLogEntity) result);
							SolbeliaLogController.this.callback.onResult(viewAndModel);
						}
					}
				});
		solbeliaLogAsyncService.loadSolbeliaLog();
	}
}
