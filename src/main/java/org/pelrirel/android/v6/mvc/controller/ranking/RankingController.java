/*
 * Asks RankingAsyncService to open an alliance and passes its result, tagged with the requested
 * alliance ID, to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class RankingController extends BaseController {

	public final void openAlliance(final int allianceId) {
		// The callback is attached when the service is created, before openAlliance starts the
		// request.
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle args;
						// The Bundle is built only when callback is set; otherwise the result is
						// dropped and updateListener is not called.
						if (callback != null) {
							args = new Bundle();
							// The ID is captured from the enclosing call, so the receiver gets the
							// same value that was requested.
							args.putInt("allianceId", allianceId);
							updateListener.onViewResult(result, args);
						}
					}
				});
		asyncService.openAlliance(allianceId);
	}
}
