/*
 * Holds one tournament's ranking as sent by the server. It carries the tournament, an array of
 * RankingItem rows with id, rank, name, points and reward, the current player's id, and an
 * inactive message and an update message. Three more getters read existing fields under other
 * names: getRankingItems returns ranking, getCurrentUserId returns myId and getErrorMessage
 * returns inactiveMessage.
 */
package org.pelrirel.android.v6.mvc.entity.tournaments;

import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity.Tournament;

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

		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		private int rank;

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		private long points;

		public long getPoints() {
			return points;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		private long reward;

		public long getReward() {
			return reward;
		}

		public void setReward(long reward) {
			this.reward = reward;
		}
	}

	/**
	 * The player's own row, if present, is the RankingItem whose id equals this value. It stays 0
	 * when never set.
	 */
	private int myId;

	public int getMyId() {
		return myId;
	}

	public void setMyId(int myId) {
		this.myId = myId;
	}

	private String inactiveMessage;

	public String getInactiveMessage() {
		return inactiveMessage;
	}

	public void setInactiveMessage(String inactiveMessage) {
		this.inactiveMessage = inactiveMessage;
	}

	private String updateMessage;

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}

	private Tournament tournament;

	public Tournament getTournament() {
		return tournament;
	}

	public void setTournament(Tournament tournament) {
		this.tournament = tournament;
	}

	/**
	 * getRanking and getRankingItems return this same array, so edits made through one show
	 * through the other. It is null until setRanking runs.
	 */
	private RankingItem[] ranking;

	public RankingItem[] getRanking() {
		return ranking;
	}

	public void setRanking(RankingItem[] ranking) {
		this.ranking = ranking;
	}

	/** The ranking rows (the server's "ranking"). */
	public RankingItem[] getRankingItems() {
		return ranking;
	}

	/** Id of the current player in the ranking (the server's "myId"). */
	public int getCurrentUserId() {
		return myId;
	}

	/** Message shown instead of the ranking (the server's "inactiveMessage"). */
	public String getErrorMessage() {
		return inactiveMessage;
	}
}
