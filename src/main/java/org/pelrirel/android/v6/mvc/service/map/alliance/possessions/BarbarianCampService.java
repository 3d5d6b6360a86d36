package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barbarian camp screen; each method is one request.
 */
public interface BarbarianCampService extends AsyncService {

	@ServiceMethod("4185")
	BarbarianCampEntity load(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);
}
