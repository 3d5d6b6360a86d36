package org.pelrirel.android.v6.mvc.service.ranking;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the ranking screen; each method is one request.
 */
public interface RankingAsyncService extends AsyncService {

	@ServiceMethod("4323")
	RequestResultEntity openAlliance(@Param("allianceId") int allianceId);

	@ServiceMethod("4324")
	RequestResultEntity openPlayer(@Param("playerId") int playerId);

	@ServiceMethod("4325")
	RequestResultEntity loadLeagueRanking(@Param("param0") String param0);

	@ServiceMethod("4326")
	RequestResultEntity loadLeagueRankingPage(@Param("page") int page, @Param("cat") int cat, @Param("soldierType") String soldierType);

	@ServiceMethod("4327")
	RequestResultEntity loadPlayers();

	@ServiceMethod("4545")
	RequestResultEntity loadUser(@Param("username") String username);

	@ServiceMethod("4546")
	RequestResultEntity loadAlliance(@Param("allianceName") String allianceName);

	@ServiceMethod("4547")
	RequestResultEntity loadAlliancePage(@Param("page") int page);

	@ServiceMethod("4548")
	MapSearchPlayersAndAlliancesEntity loadAlliances();

	@ServiceMethod("4549")
	RequestResultEntity loadPlayersPage(@Param("param0") int param0);

	@ServiceMethod("4550")
	RequestResultEntity loadWonders(@Param("wonderId") int wonderId);
}
