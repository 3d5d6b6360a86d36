package org.pelrirel.android.v6.mvc.entity.alliance.statistics;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance statistics data.
 */
public class AllianceStatisticsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private long wood;
	private long iron;
	private long stone;
	private long gold;
	private int netWorthPoints;
	private long points;
	private int militaryPoints;
	private int offensiveVictoryCount;
	private int offensiveDefeatCount;
	private int defensiveVictoryCount;
	private int defensiveDefeatCount;
	private int castleCount;
	private int rallyPointCount;
	private int armyUpkeep;

	public void setWood(long wood) {
		this.wood = wood;
	}

	public void setIron(long iron) {
		this.iron = iron;
	}

	public void setStone(long stone) {
		this.stone = stone;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public void setNetWorthPoints(int netWorthPoints) {
		this.netWorthPoints = netWorthPoints;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public void setMilitaryPoints(int militaryPoints) {
		this.militaryPoints = militaryPoints;
	}

	public void setOffensiveVictoryCount(int offensiveVictoryCount) {
		this.offensiveVictoryCount = offensiveVictoryCount;
	}

	public void setOffensiveDefeatCount(int offensiveDefeatCount) {
		this.offensiveDefeatCount = offensiveDefeatCount;
	}

	public void setDefensiveVictoryCount(int defensiveVictoryCount) {
		this.defensiveVictoryCount = defensiveVictoryCount;
	}

	public void setDefensiveDefeatCount(int defensiveDefeatCount) {
		this.defensiveDefeatCount = defensiveDefeatCount;
	}

	public void setCastleCount(int castleCount) {
		this.castleCount = castleCount;
	}

	public void setRallyPointCount(int rallyPointCount) {
		this.rallyPointCount = rallyPointCount;
	}

	public void setArmyUpkeep(int armyUpkeep) {
		this.armyUpkeep = armyUpkeep;
	}
}
