/*
 * Three casket requests that all answer with ResourceCasketsEntity: a load, receiving a casket
 * picked by its int size, and receiving the game of luck prize.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the resource caskets screen; each method is one request.
 */
public interface ResourceCasketsAsyncService extends AsyncService {

	@ServiceMethod("4525")
	ResourceCasketsEntity loadCaskets();

	@ServiceMethod("4526")
	ResourceCasketsEntity receiveCasket(@Param("size") int size);

	@ServiceMethod("4527")
	ResourceCasketsEntity receiveGameOfLuckPrize();
}
