package org.pelrirel.android.v6.mvc.service.evlavia;

import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * World boss and related ranking calls. The constants below are plain int codes shared with
 * callers.
 */
public interface EvlaViaAsyncService extends AsyncService {

	/**
	 * Boss type codes.
	 */
	int TYPE_DARK_FORTRESS = 1;
	int TYPE_SKULL_OF_WONDERS = 2;

	/**
	 * Time status codes for a world boss.
	 */
	int TIME_STATUS_ACTIVE = 1;
	int TIME_STATUS_UPCOMING = 2;
	int TIME_STATUS_FINISHED = 3;
	int TIME_STATUS_ACTIVE_MISSING = 4;

	@ServiceMethod("2950")
	EvlaViaEntity loadActiveEvlaVia(@Param("tab") int tab,
			@Param("page") int page);

	@ServiceMethod("2951")
	EvlaViaEntity loadUpcomingEvlaVia();

	@ServiceMethod("2952")
	EvlaViaEntity reduce(@Param("action") String action);

	@ServiceMethod("393")
	RankingPlayersDialogEntity loadPlayerData(@Param("personId") int personId);

	@ServiceMethod("394")
	RankingAlliancesDialogEntity loadAllianceData(@Param("allianceId") int allianceId);

	/**
	 * The scouting attack screen of the building with this id (9: the tower of knowledge).
	 */
	@ServiceMethod("4795")
	ScoutingAttackEntity loadScoutingAttack(@Param("buildingId") int buildingId);

	/**
	 * Sends scouts to the tower; items maps item type to the count used to speed them up.
	 */
	@ServiceMethod("4796")
	ScoutingAttackEntity sendScoutsToTower(@Param("targetType") int targetType, @Param("finishNow") boolean finishNow,
			@Param("count") int count, @Param("items") HashMap<Integer, Integer> items);

	/**
	 * The screen for sending great people to the castle of the building with this id.
	 */
	@ServiceMethod("4797")
	SendMeldeNorEntity loadSendMeldeNorToEternalCastle(@Param("buildingId") int buildingId);

	/**
	 * Sends the chosen great people to the eternal castle; items maps item type to the quantity
	 * used with them.
	 */
	@ServiceMethod("4822")
	RequestResultEntity sendMeldeNorToEternalCastle(@Param("targetType") int targetType,
			@Param("meldeNorIds") int[] meldeNorIds, @Param("items") HashMap<Integer, Integer> items);
}
