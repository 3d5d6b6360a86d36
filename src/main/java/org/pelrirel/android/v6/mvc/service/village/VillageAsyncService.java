/*
 * Declares the village service calls, each bound by its @ServiceMethod id and each returning a
 * VillageEntity. Several ids are shared. load, loadProvince and loadCurrentVillage all use 301,
 * and loadVacantionMod and loadRealm both use 105. Calls on the same id differ only in the
 * arguments they name.
 */
package org.pelrirel.android.v6.mvc.service.village;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface VillageAsyncService extends AsyncService {
	@ServiceMethod("105")
	VillageEntity loadVacantionMod(@Param("realmId") int realmId);
	
	@ServiceMethod("106")
	VillageEntity registerNewRealm(@Param("realmId") int realmId);
	
	/**
	 * Sends a user id, a player id and a name along with the realm id.
	 */
	@ServiceMethod("107")
	VillageEntity loadBabysatRealm(@Param("realmId") int realmId,
			@Param("userId") int userId, @Param("playerId") int playerId,
			@Param("name") String name);

	@ServiceMethod("301")
	VillageEntity load(@Param("villageId") int villageId,
			@Param("context") int context);

	@ServiceMethod("301")
	VillageEntity loadProvince(@Param("villageId") int villageId,
			@Param("context") int context);

	@ServiceMethod("304")
	VillageEntity openReturningEmperor();

	/**
	 * The realm id goes out under the name newRealmId, not realmId as in the other realm calls.
	 */
	@ServiceMethod("303")
	VillageEntity loadNewRealm(@Param("newRealmId") int realmId);

	@ServiceMethod("105")
	VillageEntity loadRealm(@Param("realmId") int realmId);

	/**
	 * Uses the same id as load, but sends neither villageId nor context.
	 */
	@ServiceMethod("301")
	VillageEntity loadCurrentVillage();

	@ServiceMethod("306")
	VillageEntity leaveVacationMode();

	@ServiceMethod("3010")
    VillageEntity repairGreatTemple();

	@ServiceMethod("3011")
    VillageEntity destroyGreatTemple();

	int CONTEXT_USER = 1;
	int CONTEXT_ALLIANCE = 2;

	/**
	 * Records that the player accepted the chat rules; the answer is the refreshed village.
	 */
	@ServiceMethod("4794")
	VillageEntity acceptChatRules();
}
