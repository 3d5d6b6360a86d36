/*
 * A load and a donate request, both answering with DiamondsDonateEntity.
 */
package org.pelrirel.android.v6.mvc.service.premium.diamonds.donate;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the diamonds donation screen; each method is one request.
 */
public interface DiamondsDonationAsyncService extends AsyncService {

	@ServiceMethod("4528")
	DiamondsDonateEntity load();

	/**
	 * Sends the target nationalTeamId and the amount as ints and gets back the same entity type as
	 * load.
	 */
	@ServiceMethod("4529")
	DiamondsDonateEntity donate(@Param("nationalTeamId") int nationalTeamId, @Param("amount") int amount);
}
