package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournaments data.
 */
public class TournamentsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ActiveTournament[] activeTournaments;
	private FinishedTournament[] finishedTournaments;

	public ActiveTournament[] getActiveTournaments() {
		return activeTournaments;
	}

	public FinishedTournament[] getFinishedTournaments() {
		return finishedTournaments;
	}

	/**
	 * One tournament of the server data.
	 */
	public static class Tournament implements Serializable {

		private static final long serialVersionUID = 1L;

		private long timeLeft;
		private int status;
		private int id;
		private String type;

		public long getTimeLeft() {
			return timeLeft;
		}

		public int getStatus() {
			return status;
		}

		public int getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}
	}

	/**
	 * One active tournament of the server data.
	 */
	public static class ActiveTournament implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One finished tournament of the server data.
	 */
	public static class FinishedTournament implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
