/*
 * Holds one page of the player ranking and exposes it through RankingModel: the page number, a
 * last-page flag, the viewer's own rank with an availability flag, and an array of PlayersItem
 * rows. Each row carries ranking data, its alliance, battles of the day as BattleDayInfo records,
 * medals and profile values. Unlike the alliance rows, getAllianceId here returns the stored
 * allianceId, so ranking code can relate a player row to its alliance.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.BattleDayInfo;

public class RankingPlayersEntity extends BaseEntity implements RankingModel {

    private static final long serialVersionUID = 1590327153717900595L;

    public static class PlayersItem implements Serializable, RankingItem {

	private static final long serialVersionUID = 70970243018481742L;

	/**
	 * Serializable record of one battle of the day that meets BattleDayInfo through final getters;
	 * date is kept as a string and points as an int, unlike the long points of the row.
	 */
	public static class BattlesOfTheDayItem implements Serializable, BattleDayInfo {

	    private static final long serialVersionUID = 7578940084915916460L;

	    public String enemy;

	    public String date;

	    public int points;
	    
	    @Override
	    public final String getEnemy() {
		return enemy;
	    }

	    @Override
	    public final String getDate() {
		return date;
	    }

	    @Override
	    public final int getPoints() {
		return points;
	    }

		public void setEnemy(String enemy) {
			this.enemy = enemy;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}

	/**
	 * One medal: an int medal type and its text; the type is passed through as given.
	 */
	public static class MedalsItem implements Serializable {

	    private static final long serialVersionUID = -8986910453743223901L;

	    public int medalType;

	    public String description;

		public String getDescription() {
			return description;
		}

		public void setMedalType(int medalType) {
			this.medalType = medalType;
		}

		public int getMedalType() {
			return medalType;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	public int id;

	public String name;

	public int rank;

	public long points;

	public int allianceId;

	public String allianceName;

	/**
	 * Set separately from the battlesOfTheDay array, and nothing here ties it to the array length,
	 * so the two can differ.
	 */
	public int battlesOfTheDayCount;

	public BattlesOfTheDayItem[] battlesOfTheDay;

	public int militaryPoints;

	public int level;

	public String playerDescription;

	public MedalsItem[] medals;

	public int honor;

	public int status;

	/**
	 * A plain int stored apart from medals; nothing here checks that it matches a medalType in
	 * that array.
	 */
	public int showMedalType;

	@Override
	public final int getId() {
	    return id;
	}

	@Override
	public final int getRank() {
	    return rank;
	}

	@Override
	public final int getAllianceId() {
	    return allianceId;
	}

    	public String getAllianceName() {
    		return allianceName;
    	}

    	/**
    	 * getDescription and getPlayerDescription both return playerDescription.
    	 */
    	public String getDescription() {
    		return playerDescription;
    	}

    	public int getLevel() {
    		return level;
    	}


    	public MedalsItem[] getMedals() {
    		return medals;
    	}

    	public String getName() {
    		return name;
    	}

    	public long getPoints() {
    		return points;
    	}

    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setRank(int rank) {
    		this.rank = rank;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	/**
    	 * Private and reached only through its accessors, unlike the public row fields.
    	 */
    	private int ioLevel;

    	public void setIoLevel(int ioLevel) {
    		this.ioLevel = ioLevel;
    	}

    	public int getIoLevel() {
    		return ioLevel;
    	}

    	public void setAllianceId(int allianceId) {
    		this.allianceId = allianceId;
    	}

    	public void setAllianceName(String allianceName) {
    		this.allianceName = allianceName;
    	}

    	public void setPoints(long points) {
    		this.points = points;
    	}

    	public void setMilitaryPoints(int militaryPoints) {
    		this.militaryPoints = militaryPoints;
    	}

    	public int getMilitaryPoints() {
    		return militaryPoints;
    	}

    	public void setHonor(int honor) {
    		this.honor = honor;
    	}

    	public int getHonor() {
    		return honor;
    	}

    	public void setStatus(int status) {
    		this.status = status;
    	}

    	public int getStatus() {
    		return status;
    	}

    	public void setPlayerDescription(String playerDescription) {
    		this.playerDescription = playerDescription;
    	}

    	public String getPlayerDescription() {
    		return playerDescription;
    	}

    	public void setShowMedalType(int showMedalType) {
    		this.showMedalType = showMedalType;
    	}

    	public int getShowMedalType() {
    		return showMedalType;
    	}

    	public void setMedals(MedalsItem[] medals) {
    		this.medals = medals;
    	}

    	public void setBattlesOfTheDayCount(int battlesOfTheDayCount) {
    		this.battlesOfTheDayCount = battlesOfTheDayCount;
    	}

    	public int getBattlesOfTheDayCount() {
    		return battlesOfTheDayCount;
    	}

    	public void setBattlesOfTheDay(BattlesOfTheDayItem[] battlesOfTheDay) {
    		this.battlesOfTheDay = battlesOfTheDay;
    	}

    	public BattlesOfTheDayItem[] getBattlesOfTheDay() {
    		return battlesOfTheDay;
    	}
    }

    public int currentPage;

    public boolean isLastPage;

    /**
     * userRank backs both getMyRank and getUserRank, and isMyRankAvailable is both a field and the
     * name of the interface method that reads it.
     */
    public int userRank;

    public boolean isMyRankAvailable;

    public PlayersItem[] players;

    @Override
    public final boolean isMyRankAvailable() {
	return isMyRankAvailable;
    }

    @Override
    public final int getMyRank() {
	return userRank;
    }

    @Override
    public final int getCurrentPage() {
	return currentPage;
    }

    @Override
    public final boolean isLastPage() {
	return isLastPage;
    }

    /**
     * Returns the players array itself typed as RankingItem[]; its runtime type stays
     * PlayersItem[], so storing another RankingItem type throws ArrayStoreException, and edits
     * through it show in the entity.
     */
    @Override
    public final RankingItem[] getItems() {
	return players;
    }

	/**
	 * These setters keep the Is prefix in their names, unlike setMyAllianceRankAvailable and
	 * setLastPage on the alliance ranking.
	 */
	public void setIsMyRankAvailable(boolean isMyRankAvailable) {
		this.isMyRankAvailable = isMyRankAvailable;
	}

	public void setUserRank(int userRank) {
		this.userRank = userRank;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setPlayers(PlayersItem[] players) {
		this.players = players;
	}

	public int getUserRank() {
		return userRank;
	}

	public PlayersItem[] getPlayers() {
		return players;
	}
}
