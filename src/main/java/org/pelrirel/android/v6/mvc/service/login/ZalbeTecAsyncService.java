/*
 * Declares the zalbe tec loads. Both are keyed by realmId and answer with a ZalbeTecEntity.
 */
package org.pelrirel.android.v6.mvc.service.login;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the zalbe tec screen; each method is one request.
 */
public interface ZalbeTecAsyncService extends AsyncService {

	@ServiceMethod("4173")
	ZalbeTecEntity load(@Param("realmId") int realmId);

	/**
	 * Besides realmId, this sends a userId, a playerId and a playerName, under code 4413 rather
	 * than the 4173 of the plain load.
	 */
	@ServiceMethod("4413")
	ZalbeTecEntity loadBabysatZalbeTec(@Param("realmId") int realmId, @Param("userId") int userId, @Param("playerId") int playerId, @Param("playerName") String playerName);
}
