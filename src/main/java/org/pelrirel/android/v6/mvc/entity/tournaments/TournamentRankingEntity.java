package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournament ranking data.
 */
public class TournamentRankingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One ranking item of the server data.
	 */
	public static class RankingItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
