/*
 * Two argument-free politics-wars loads, each with its own service id and result type: one for
 * active wars and one for PoliticsCallaLioEntity.
 */
package org.pelrirel.android.v6.mvc.service.politics.wars;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the politics wars screen; each method is one request.
 */
public interface PoliticsWarsAsyncService extends AsyncService {

	@ServiceMethod("4502")
	PoliticsActiveWarsEntity loadActiveWars();

	/**
	 * Sends no parameters and answers with PoliticsCallaLioEntity.
	 */
	@ServiceMethod("4503")
	PoliticsCallaLioEntity loadCallaLio();
}
