/*
 * Declares a few separate calls: reading a chest value for a float, claiming an app-rated reward,
 * sending a chosen rate, and sending a rate-accepted value as an int. Every call except the chest
 * call answers with a plain RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.common;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the common screen; each method is one request.
 */
public interface CommonAsyncService extends AsyncService {

	@ServiceMethod("4128")
	SimpleResourcesEntity getChestValue(@Param("param0") float param0);

	@ServiceMethod("4386")
	RequestResultEntity claimAppRatedReward();

	@ServiceMethod("4387")
	RequestResultEntity sendRateSelected(@Param("selectedRate") int selectedRate);

	@ServiceMethod("4388")
	RequestResultEntity sendGoogleRateAccepted(@Param("param0") int param0);
}
