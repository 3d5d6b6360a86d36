package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the influence castles screen; each method is one request.
 */
public interface InfluenceCastlesAsyncService extends AsyncService {

	@ServiceMethod("4186")
	InfluenceCastlesEntity load();
}
