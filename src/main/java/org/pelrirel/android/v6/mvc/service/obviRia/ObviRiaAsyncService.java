package org.pelrirel.android.v6.mvc.service.obviRia;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardV6Entity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the obvi ria screen; each method is one request.
 */
public interface ObviRiaAsyncService extends AsyncService {

	@ServiceMethod("4495")
	OnlineRewardEntity openOnlineReward(@Param("rewardID") int rewardID);

	@ServiceMethod("4496")
	OnlineClaimedRewardEntity takeOnlineReward(@Param("rewardID") int rewardID);

	@ServiceMethod("4497")
	RequestResultEntity claimOnlineRewardV6();

	/**
	 * Loads the V6 online rewards for their screen.
	 */
	@ServiceMethod("4737")
	OnlineRewardV6Entity openOnlineRewardV6();
}
