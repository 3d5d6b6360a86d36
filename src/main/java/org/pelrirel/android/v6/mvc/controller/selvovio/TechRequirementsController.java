/*
 * Loads the requirements of one technology at a given level through CydaRioAsyncService and hands
 * the raw result to updateListener, not a ViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.selvovio;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.RequirementsLoader;

public final class TechRequirementsController extends BaseController implements RequirementsLoader {

	public final void loadRequirements(int id, int level) {
		CydaRioAsyncService sevice = AsyncServiceFactory.createAsyncService(
				CydaRioAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// updateListener is read when the result arrives, not when the load
						// starts. The result goes uncast with null as the second argument, and no
						// null check guards the listener.
						TechRequirementsController.this.updateListener
								.onViewResult(result, null);
					}
				});
		sevice.loadRequirements(id, level);
	}
}
