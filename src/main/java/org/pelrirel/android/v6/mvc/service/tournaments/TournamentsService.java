package org.pelrirel.android.v6.mvc.service.tournaments;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the tournaments screen; each method is one request.
 */
public interface TournamentsService extends AsyncService {

	/** The active and finished tournaments. */
	@ServiceMethod("4722")
	TournamentsEntity loadTournaments();

	/** The player's progress in one tournament; type is the tournament's type or ranking filter. */
	@ServiceMethod("4723")
	TournamentProgressEntity loadTournamentProgress(@Param("id") int id, @Param("type") String type);

	/** Player ranking of one tournament. */
	@ServiceMethod("4724")
	TournamentRankingEntity loadRanking(@Param("id") int id, @Param("filter") String filter);

	/** Alliance ranking of one tournament. */
	@ServiceMethod("4725")
	TournamentRankingEntity loadAllianceRanking(@Param("id") int id, @Param("filter") String filter);

	/** Claims the reward of a finished tournament stage. */
	@ServiceMethod("4726")
	RequestResultEntity claimTournament(@Param("id") int id, @Param("stage") String stage);
}
