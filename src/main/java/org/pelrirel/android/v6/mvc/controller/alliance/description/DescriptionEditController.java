/*
 * Submits an edited alliance description through DalnoToEditAsyncService and passes the service
 * result, with a null Bundle, to updateListener so the current view can react.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToEditAsyncService;

public final class DescriptionEditController extends BaseController {

	public final void editDescription(String description) {
		DalnoToEditAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				DalnoToEditAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// updateListener is dereferenced without a null check, so it must be set
						// before the result arrives.
						updateListener.onViewResult(result, null);
					}
				});
		asyncService.doDescriptionEdit(description);
	}
}
