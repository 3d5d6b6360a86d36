package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the economy happiness screen; each method is one request.
 */
public interface EconomyHappinessAsyncService extends AsyncService {

	@ServiceMethod("4143")
	EconomyHappinessEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4144")
	EconomyHappinessEntity loadNext();
}
