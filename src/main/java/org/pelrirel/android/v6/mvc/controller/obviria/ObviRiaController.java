/*
 * Sends online-reward requests. Opening a reward and taking a reward each create a new
 * ObviRiaAsyncService, whose callback passes the raw result to updateListener with a null Bundle
 * and without checking callback, so neither opens a view.
 */
package org.pelrirel.android.v6.mvc.controller.obviria;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.obviRia.ObviRiaAsyncService;

/**
 * The class of the controller of "Online Rewards".
 */
public final class ObviRiaController extends BaseController {

	/**
	 * Asks the service to open the reward given by rewardID and forwards the reply to
	 * updateListener.
	 */
	public final void openOnlineReward(int rewardID) {
		ObviRiaAsyncService onlineRewardService = AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.onViewResult(result, null);
					}
				});
		onlineRewardService.openOnlineReward(rewardID);
	}

	/**
	 * Asks the service to take the reward given by rewardID. The reply is delivered the same way
	 * as in openOnlineReward.
	 */
	public final void takeOnlineReward(int rewardID) {
		ObviRiaAsyncService onlineRewardService = AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.onViewResult(result, null);
					}
				});
		onlineRewardService.takeOnlineReward(rewardID);
	}
}
