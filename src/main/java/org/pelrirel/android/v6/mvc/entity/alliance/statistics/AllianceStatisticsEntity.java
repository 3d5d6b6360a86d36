/*
 * Carries the alliance statistics answer: resource totals and points as longs, and battle, castle,
 * rally point and upkeep counts as ints. Every field is public and has only a setter, so readers
 * use the fields directly.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.statistics;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance statistics data.
 */
public class AllianceStatisticsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int millitaryPoints;
	/**
	 * Resource totals and points are long so that large values fit. For example, 3,000,000,000
	 * wood fits here but is above the int maximum of 2,147,483,647 and would wrap in one of the
	 * int fields.
	 */
	public long wood;
	public long iron;
	public long stone;
	public long gold;
	public int netWorthPoints;
	public long points;
	public int offensiveVictoryCount;
	public int offensiveDefeatCount;
	public int defensiveVictoryCount;
	public int defensiveDefeatCount;
	public int castleCount;
	public int rallyPointCount;
	public int armyUpkeep;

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

	/**
	 * Writes millitaryPoints, spelled with two l's, so code reading the value must use that field
	 * name.
	 */
	public void setMilitaryPoints(int militaryPoints) {
		this.millitaryPoints = militaryPoints;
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
