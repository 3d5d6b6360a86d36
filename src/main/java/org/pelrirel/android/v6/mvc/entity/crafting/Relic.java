/*
 * Describes one relic: its type and level, how many the player holds, its bonus, and the costs and
 * yields tied to crafting and scrapping it. CraftingEntity, RelicsEntity and ScrapEntity each hold
 * arrays of it.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;

/**
 * One relic of the server data.
 */
public class Relic implements Serializable {

	private int type;
	private int level;
	private int count;
	private int scrapValue;

	public int getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public int getCount() {
		return count;
	}

	public int getScrapValue() {
		return scrapValue;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Stored as a float.
	 */
	private float bonus;

	public float getBonus() {
		return bonus;
	}

	public void setBonus(float bonus) {
		this.bonus = bonus;
	}

	/**
	 * craftCost is a long while the scrap figures are int, so comparing it with an int amount
	 * widens the int.
	 */
	private long craftCost;

	public long getCraftCost() {
		return craftCost;
	}

	public void setCraftCost(long craftCost) {
		this.craftCost = craftCost;
	}

	private int scrapAmount;

	public int getScrapAmount() {
		return scrapAmount;
	}

	public void setScrapAmount(int scrapAmount) {
		this.scrapAmount = scrapAmount;
	}

	private int scrapCost;

	public int getScrapCost() {
		return scrapCost;
	}

	public void setScrapCost(int scrapCost) {
		this.scrapCost = scrapCost;
	}

	private int favor;

	public int getFavor() {
		return favor;
	}

	public void setFavor(int favor) {
		this.favor = favor;
	}
}
