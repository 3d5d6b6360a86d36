/*
 * Assigns a user to a general through WeldaTecAsyncService and hands the raw reply to
 * updateListener with no bundle, so no view is opened here.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;

public final class AllianceAssignController extends BaseController {

	public final void assignToCommander(int userId, int generalId) {
		WeldaTecAsyncService service = AsyncServiceFactory
				.createAsyncService(WeldaTecAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								updateListener.onViewResult(result, null);
							}
						});
		// Both ids go to the service as given, and no range check is made here.
		service.assign(userId, generalId);
	}
}
