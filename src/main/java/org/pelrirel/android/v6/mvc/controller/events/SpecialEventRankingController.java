/*
 * Starts two asynchronous loads: a special event ranking from a given starting position, and one
 * player's data. Each method builds its service through AsyncServiceFactory with an anonymous
 * callback that wraps controllerCallback, then issues the request. Results reach updateListener
 * only when both callback and updateListener are non-null; otherwise they are dropped without
 * notice.
 */
package org.pelrirel.android.v6.mvc.controller.events;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;

public final class SpecialEventRankingController extends BaseController {
	public final void loadRanking(int rangeFrom) {
		SpecialEventAsyncService specialEventService = AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E returnedValue) {
				// The ranking result is passed on without extra parameters, unlike the player
				// result.
				if (callback != null && updateListener != null) {
					updateListener.onViewResult(returnedValue, null);
				}

			}
		});
		// The service is created with its callback before the request is sent, so the result has
		// somewhere to go.
		specialEventService.loadSpecialEventRanking(rangeFrom);
	}

	public final void loadEvlaViaPlayer(final int personId) {
		EvlaViaAsyncService playerService = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E returnedValue) {
				if (callback != null && updateListener != null) {
					Bundle params = new Bundle();
					// personId is captured from the enclosing call and sent as "userId", so the
					// view can match the result to the requested player.
					params.putInt("userId", personId);
					updateListener.onViewResult(returnedValue, params);
				}
			}
		});
		playerService.loadPlayerData(personId);
	}
}
