package org.pelrirel.android.v6.mvc.service.tavern;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the tavern screen; each method is one request.
 */
public interface TavernAsyncService extends AsyncService {

	@ServiceMethod("4348")
	RequestResultEntity loadBuyTickets();
}
