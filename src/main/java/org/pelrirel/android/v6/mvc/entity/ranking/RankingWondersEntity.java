/*
 * Holds the ranking of players for one wonder: the wonder's name, bonus text and id, and an array
 * of rows with player, alliance and wonder level data. Values pass through setters or public
 * fields with no computation.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingWondersEntity extends BaseEntity {

    private static final long serialVersionUID = -8360497722319536695L;

    public String wonderName;
    public String wonderBonus;
    public PlayersRankingItem[] playersRanking;

    public static class PlayersRankingItem implements Serializable {

	private static final long serialVersionUID = 6784214378521230608L;

	/**
	 * playerId and the private userId are separate fields; nothing here keeps them equal, so code
	 * must read the one its source filled.
	 */
	public int playerId;
	public String playerName;
	public int playerLevel;
	public int playerPoints;
	public int wonderLevel;
	public int allianceId;
	public String allianceName;

    	public void setWonderLevel(int wonderLevel) {
    		this.wonderLevel = wonderLevel;
    	}

    	public void setPlayerName(String playerName) {
    		this.playerName = playerName;
    	}

    	private int userId;

    	public int getUserId() {
    		return userId;
    	}

    	public void setUserId(int userId) {
    		this.userId = userId;
    	}

    	private int ioLevel;

    	public int getIoLevel() {
    		return ioLevel;
    	}

    	public void setIoLevel(int ioLevel) {
    		this.ioLevel = ioLevel;
    	}

    	public void setAllianceName(String allianceName) {
    		this.allianceName = allianceName;
    	}

    	public void setAllianceId(int allianceId) {
    		this.allianceId = allianceId;
    	}

    	/**
    	 * This per-row bonus is private and separate from the public wonderBonus of the outer
    	 * entity.
    	 */
    	private String wonderBonus;

    	public String getWonderBonus() {
    		return wonderBonus;
    	}

    	public void setWonderBonus(String wonderBonus) {
    		this.wonderBonus = wonderBonus;
    	}

    	/**
    	 * Read only through getRank; the row does not implement RankingItem, so code written
    	 * against RankingModel cannot take these rows.
    	 */
    	private int rank;

    	public int getRank() {
    		return rank;
    	}

    	public void setRank(int rank) {
    		this.rank = rank;
    	}
    }

	public void setWonderName(String wonderName) {
		this.wonderName = wonderName;
	}

	public void setPlayersRanking(PlayersRankingItem[] playersRanking) {
		this.playersRanking = playersRanking;
	}

	private int wonderId;

	public int getWonderId() {
		return wonderId;
	}

	public void setWonderId(int wonderId) {
		this.wonderId = wonderId;
	}

	public void setWonderBonus(String wonderBonus) {
		this.wonderBonus = wonderBonus;
	}
}
