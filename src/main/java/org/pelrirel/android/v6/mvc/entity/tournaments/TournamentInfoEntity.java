package org.pelrirel.android.v6.mvc.entity.tournaments;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournament info data.
 */
public class TournamentInfoEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** The tournament shown by the tab host. */
	private TournamentsEntity.Tournament tournament;

	public TournamentsEntity.Tournament getTournament() {
		return tournament;
	}

	public void setTournament(TournamentsEntity.Tournament tournament) {
		this.tournament = tournament;
	}
}
