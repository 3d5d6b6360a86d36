/*
 * Holds one page of the alliance ranking and exposes it through RankingModel: the page number, a
 * last-page flag, the viewer's own alliance rank with an availability flag, and an array of
 * AlliancesItem rows. Each row implements RankingItem, so ranking code can treat alliance and
 * player pages alike through getItems, getId and getRank.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingAlliancesEntity extends BaseEntity implements RankingModel {

	private static final long serialVersionUID = 6126849952211165825L;

    public static class AlliancesItem implements Serializable, RankingItem {

	private static final long serialVersionUID = -4533545926428918351L;

	public int id;

	public int rank;

	public int value;

	public String name;

	public long points;

	public int memberCount;

	public int militaryPoints;

	@Override
	public final int getId() {
	    return id;
	}

	@Override
	public final int getRank() {
	    return rank;
	}

	/**
	 * Always returns 0, whatever the row's id, so code that groups or matches rows by alliance id
	 * sees every alliance row with the same value.
	 */
	@Override
	public final int getAllianceId() {
	    return 0;
	}

    	public int getMilitaryPoints() {
    		return militaryPoints;
    	}

    	public String getName() {
    		return name;
    	}

    	public int getValue() {
    		return value;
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

    	public void setMemberCount(int memberCount) {
    		this.memberCount = memberCount;
    	}

    	public int getMemberCount() {
    		return memberCount;
    	}

    	public void setPoints(long points) {
    		this.points = points;
    	}

    	public long getPoints() {
    		return points;
    	}

    	public void setMilitaryPoints(int militaryPoints) {
    		this.militaryPoints = militaryPoints;
    	}

    	public void setValue(int value) {
    		this.value = value;
    	}
    }

    public int currentPage;

    public boolean isLastPage;

    public int myAllianceRank;

    public boolean isMyAllianceRankAvailable;

    public AlliancesItem[] alliances;

    /**
     * The interface methods are final and read the same fields as the non-final accessors below,
     * so the model view and the direct accessors always agree.
     */
    @Override
    public final boolean isMyRankAvailable() {
	return isMyAllianceRankAvailable;
    }

    @Override
    public final int getMyRank() {
	return myAllianceRank;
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
     * Returns the alliances array itself typed as RankingItem[]; by Java array covariance its
     * runtime type stays AlliancesItem[], so storing any other RankingItem into it throws
     * ArrayStoreException, and edits through it show in the entity.
     */
    @Override
    public final RankingItem[] getItems() {
	return alliances;
    }

	public void setMyAllianceRankAvailable(boolean isMyAllianceRankAvailable) {
		this.isMyAllianceRankAvailable = isMyAllianceRankAvailable;
	}

	public boolean isMyAllianceRankAvailable() {
		return isMyAllianceRankAvailable;
	}

	public void setMyAllianceRank(int myAllianceRank) {
		this.myAllianceRank = myAllianceRank;
	}

	public int getMyAllianceRank() {
		return myAllianceRank;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}
}
