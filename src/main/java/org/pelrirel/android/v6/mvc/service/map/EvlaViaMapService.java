package org.pelrirel.android.v6.mvc.service.map;

import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the evla via map screen; each method is one request.
 */
public interface EvlaViaMapService extends AsyncService {

	@ServiceMethod("4179")
	EvlaViaMapEntity load(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);
}
