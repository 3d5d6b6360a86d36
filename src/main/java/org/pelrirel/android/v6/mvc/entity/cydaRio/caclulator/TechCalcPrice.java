/*
 * Holds one level's price in the calculator: time, gold, wood, stone and iron as private longs
 * plus the level number, each set through a setter.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One tech calc price of the server data.
 */
public class TechCalcPrice implements Serializable {

	private long time;
	private long gold;
	private long wood;
	private long stone;
	private long iron;
	private int level;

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

	/**
	 * The four public price fields are separate from the private amounts above; setting gold
	 * leaves goldPrice unchanged.
	 */
	public long goldPrice;

	public long woodPrice;

	public long stonePrice;

	public long ironPrice;
}
