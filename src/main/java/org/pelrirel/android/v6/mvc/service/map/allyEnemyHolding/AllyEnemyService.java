/*
 * Declares the ally enemy holding load and the sending of an alliance invitation. Each has its own
 * answer type.
 */
package org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the ally enemy screen; each method is one request.
 */
public interface AllyEnemyService extends AsyncService {

	/**
	 * Takes a string holdingKey and two ints, holdingId and coordY.
	 */
	@ServiceMethod("4189")
	AllyEnemyHoldingsEntity load(@Param("holdingKey") String holdingKey, @Param("holdingId") int holdingId, @Param("coordY") int coordY);

	/**
	 * receiver is an int id, and the reply is an AllianceInviteEntity.
	 */
	@ServiceMethod("4419")
	AllianceInviteEntity sendInvitation(@Param("receiver") int receiver);
}
