package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the rally points screen; each method is one request.
 */
public interface RallyPointsService extends AsyncService {

	@ServiceMethod("4188")
	RallyPointEntity load(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);

	/**
	 * Destroys the rally point that the destroy dialog names by its destroy id.
	 */
	@ServiceMethod("4751")
	MessageEntity destroy(@Param("destroyId") String destroyId);
}
