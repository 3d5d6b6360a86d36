package org.pelrirel.android.v6.mvc.service.lorrovio;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the lorro vio screen; each method is one request.
 */
public interface LorroVioAsyncService extends AsyncService {

	/**
	 * Tells the server that the player starts buying the promo, with the store's price.
	 */
	@ServiceMethod("4753")
	BaseEntity sendIntention(@Param("intentionId") String intentionId, @Param("param1") boolean param1, @Param("realPrice") PremiumMainAsyncService.RealPrice realPrice);
}
