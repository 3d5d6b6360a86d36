package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance castles screen; each method is one request.
 */
public interface AllianceCastlesAsyncService extends AsyncService {

	@ServiceMethod("4184")
	AllianceCastleEntity load(@Param("holdingId") String holdingId, @Param("x") int x, @Param("y") int y);
}
