/*
 * Declares the ranking requests: player, alliance, wonder and league rankings and their pages,
 * single players or alliances opened by id or looked up by name, and a search within a league.
 * List loads return one ranking entity per kind, while opening a player or alliance returns a
 * dialog entity. All league calls return RankingLeagueEntity, and getUserRanking and changeLeague
 * also send the league key under the @Param name key.
 */
package org.pelrirel.android.v6.mvc.service.ranking;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the ranking screen; each method is one request.
 */
public interface RankingAsyncService extends AsyncService {

	@ServiceMethod("4323")
	RankingAlliancesDialogEntity openAlliance(@Param("allianceId") int allianceId);

	@ServiceMethod("4324")
	RankingPlayersDialogEntity openPlayer(@Param("playerId") int playerId);

	@ServiceMethod("4325")
	RankingLeagueEntity loadLeagueRanking(@Param("param0") String param0);

	@ServiceMethod("4326")
	RankingLeagueEntity loadLeagueRankingPage(@Param("page") int page, @Param("cat") int cat, @Param("soldierType") String soldierType);

	@ServiceMethod("4327")
	RankingPlayersEntity loadPlayers();

	/**
	 * Looks a player up by name. Unlike the other loads, it answers with a general
	 * RequestResultEntity rather than a ranking entity.
	 */
	@ServiceMethod("4545")
	RequestResultEntity loadUser(@Param("username") String username);

	@ServiceMethod("4546")
	RankingAlliancesDialogEntity loadAlliance(@Param("allianceName") String allianceName);

	@ServiceMethod("4547")
	RankingAlliancesEntity loadAlliancePage(@Param("page") int page);

	@ServiceMethod("4548")
	RankingAlliancesEntity loadAlliances();

	/**
	 * Takes its page number as param0, while loadAlliancePage names it page.
	 */
	@ServiceMethod("4549")
	RankingPlayersEntity loadPlayersPage(@Param("param0") int param0);

	@ServiceMethod("4550")
	RankingWondersEntity loadWonders(@Param("wonderId") int wonderId);

	/** The league ranking page that holds the searched player. */
	@ServiceMethod("4732")
	RankingLeagueEntity getUserRanking(@Param("search") SearchParam search, @Param("key") String leagueKey);

	/** Switches to another league of the ranking. */
	@ServiceMethod("4733")
	RankingLeagueEntity changeLeague(@Param("leagueId") int leagueId, @Param("key") String leagueKey);

	/**
	 * The name searched for in the league ranking.
	 */
	class SearchParam implements java.io.Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The field is final and set only by the constructor, so a SearchParam always carries the
		 * name it was built with.
		 */
		private final String name;

		/**
		 * The name is stored as passed, null or empty included, with no check.
		 */
		public SearchParam(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
