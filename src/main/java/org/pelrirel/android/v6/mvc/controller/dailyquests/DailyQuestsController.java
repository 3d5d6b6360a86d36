/*
 * Claims daily-quest prizes, either one by exchange id or all at once, through an update callback.
 * The callback carries a bundle whose claim_source is 1 for a single prize and 2 for all prizes.
 * The overridden onServiceCallStart has an empty body, replacing whatever the base update callback
 * does when a call starts.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;

public final class DailyQuestsController extends BaseController {

	public final void claimPrize2(long exchangeId) {
		createService(1).claimPrize(exchangeId);
	}

	public final void claimAllPrizes2() {
		createService(2).claimAllPrizes();
	}

	/**
	 * A new bundle and service are built per claim, so the two claim kinds never share a
	 * claim_source value.
	 */
	private DailyQuestsAsyncService createService(int claimSource) {
		Bundle data = new Bundle();
		data.putInt("claim_source", claimSource);

		return AsyncServiceFactory.createAsyncService(
				DailyQuestsAsyncService.class, new UpdateAsyncServiceCallback(
						controllerCallback, updateListener, data) {

					@Override
					public final void onServiceCallStart() {
						// no op
					}
				});
	}

}
