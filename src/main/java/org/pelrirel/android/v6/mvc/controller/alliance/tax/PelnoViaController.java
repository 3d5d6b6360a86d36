/*
 * Sends a change of four values, wood, iron, stone and gold, through PelnoViaAsyncService and
 * passes the result to updateListener with no bundle.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.PelnoViaAsyncService;

public final class PelnoViaController extends BaseController {

	public final void changeTaxes(int wood, int iron, int stone, int gold) {
		PelnoViaAsyncService service = AsyncServiceFactory.createAsyncService(PelnoViaAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				// A null callback drops the result, so updateListener is not reached.
				if (callback != null) {
					updateListener.onViewResult(entity, null);
				}
			}
		});
		// The four values go to the service in the same order they were received.
		service.loadPelnoViaChange(wood, iron, stone, gold);
	}

}
