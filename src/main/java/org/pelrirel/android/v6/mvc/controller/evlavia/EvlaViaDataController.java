package org.pelrirel.android.v6.mvc.controller.evlavia;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;

/**
 * Controller of the world boss ranking tabs. Pages of a ranking and the data of a ranked player
 * or alliance go to the update listener; a player's or alliance's id travels with the answer as
 * "userId" or "allianceId".
 */
public class EvlaViaDataController extends BaseController {

	/**
	 * Loads the given page of the given ranking tab (2 players, 3 alliances).
	 */
	public void loadRankingPage(int tab, int page) {
		createService(null).loadActiveEvlaVia(tab, page);
	}

	/**
	 * Loads the given page of the given tab of the active boss; the same call as loadRankingPage.
	 */
	public void loadActiveBoss(int tab, int page) {
		loadRankingPage(tab, page);
	}

	public void loadPlayerData(int userId) {
		Bundle params = new Bundle();
		params.putInt("userId", userId);
		createService(params).loadPlayerData(userId);
	}

	public void loadAllianceData(int allianceId) {
		Bundle params = new Bundle();
		params.putInt("allianceId", allianceId);
		createService(params).loadAllianceData(allianceId);
	}

	private EvlaViaAsyncService createService(final Bundle params) {
		return AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.onViewResult(result, params);
						}
					}
				});
	}
}
