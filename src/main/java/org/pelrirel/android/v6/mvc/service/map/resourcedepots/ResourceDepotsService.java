/*
 * Declares four depot requests keyed by int ids: a load by tileId and tabId, and three depot
 * actions by depotId. All of them reply with a generic RequestResultEntity except openRalsaLio,
 * which returns a RalsaLioEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.resourcedepots;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the resource depots screen; each method is one request.
 */
public interface ResourceDepotsService extends AsyncService {

	@ServiceMethod("4208")
	RequestResultEntity loadResourceDepots(@Param("tileId") int tileId, @Param("tabId") int tabId);

	/**
	 * Besides depotId and packId, this sends a String labelled param1, placed between the two
	 * ints.
	 */
	@ServiceMethod("4209")
	RequestResultEntity doBoostDiggers(@Param("depotId") int depotId, @Param("param1") String param1, @Param("packId") int packId);

	@ServiceMethod("4210")
	RalsaLioEntity openRalsaLio(@Param("depotId") int depotId);

	@ServiceMethod("4211")
	RequestResultEntity recall(@Param("depotId") int depotId);
}
