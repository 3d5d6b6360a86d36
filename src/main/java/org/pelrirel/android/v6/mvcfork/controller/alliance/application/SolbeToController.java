/*
 * Sends an application to join an alliance and passes the service's answer to updateListener,
 * dropping it when none is set.
 */
package org.pelrirel.android.v6.mvcfork.controller.alliance.application;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;

public final class SolbeToController extends BaseController {
	public final void applyForAlliance(final String message, final int allianceId) {
		FAllianceAplicationService app = AsyncServiceFactory.createAsyncService(
				FAllianceAplicationService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, null);
						}
					}
				});
		// A null, empty or whitespace-only message selects the overload without a message, so
		// blank text is never sent. For example, "   " trims to "".
		if (message == null || message.trim().equals("")) {
			app.applyForAlliance(allianceId);
		} else {
			app.applyForAlliance(message, allianceId);
		}
	}
}
