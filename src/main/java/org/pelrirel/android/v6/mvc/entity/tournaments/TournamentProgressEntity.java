package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournament progress data.
 */
public class TournamentProgressEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One reward of the server data.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One progress of the server data.
	 */
	public static class Progress implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
