/*
 * Declares the evderix requests for loading, buying and upgrading tokens, and each answers with an
 * EvderixEntity.
 */
package org.pelrirel.android.v6.mvc.service.evderix;

import org.pelrirel.android.v6.mvc.entity.evderix.EvderixEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the evderix screen; each method is one request.
 */
public interface EvderixAsyncService extends AsyncService {

	@ServiceMethod("4145")
	EvderixEntity loadPurchase();

	@ServiceMethod("4146")
	EvderixEntity loadUpgrade();

	@ServiceMethod("4147")
	EvderixEntity buyToken();

	@ServiceMethod("4792")
	EvderixEntity upgradeToken(@Param("type") int type);

	/**
	 * Sends the same type argument as upgradeToken plus the isExpirable flag, and goes out under
	 * its own code, 4793 rather than 4792.
	 */
	@ServiceMethod("4793")
	EvderixEntity upgradeExpirableToken(@Param("type") int type, @Param("isExpirable") boolean isExpirable);
}
