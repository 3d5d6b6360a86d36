/*
 * Carries the cost of one tech calculator level, or of a total, as setter-filled values that the
 * views read back unchanged. The four resources and the time are longs, while the level is an int.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * Cost of one level (or the total) in the tech calculator: resources, time and the level.
 */
public class TechCalcPrice2 implements Serializable {

	private long wood;
	private long iron;
	private long stone;
	private long gold;
	private long time;
	/**
	 * The level this price belongs to; like every field here it is zero until its setter runs.
	 */
	private int level;

	public long getWood() {
		return wood;
	}

	public long getIron() {
		return iron;
	}

	public long getStone() {
		return stone;
	}

	public long getGold() {
		return gold;
	}

	public long getTime() {
		return time;
	}

	public int getLevel() {
		return level;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public void setWood(long wood) {
		this.wood = wood;
	}

	public void setStone(long stone) {
		this.stone = stone;
	}

	public void setIron(long iron) {
		this.iron = iron;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
