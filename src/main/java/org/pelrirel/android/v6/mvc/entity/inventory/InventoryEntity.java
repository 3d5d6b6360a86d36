/*
 * Describes an inventory as an array of chests, each with an id, count, type, category,
 * description, population, two flags and a nested Resource. A Resource holds a level, bonus,
 * capacity, workers, production rate, income and amounts of wood, iron, stone and gold. The chest
 * array is stored by setChests and read by getChests, and callers reach each chest's figures
 * through its getters and getResources.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the inventory data.
 */
public class InventoryEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setChests runs; getChests returns this same array, not a copy.
	 */
	private Chest[] chests;

	public Chest[] getChests() {
		return chests;
	}

	/**
	 * One chest of the server data.
	 */
	public static class Chest implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Public, so it can be written directly as well as read through getCategoryId; it defaults
		 * to 0 when never written.
		 */
		public int categoryId;
		private int count;
		private int id;
		private String description;
		private int population;
		/**
		 * getMaxHappiness and isMaxHappiness both return this field, just as getCanOpen and
		 * canOpen both return canOpen, so either name gives the same value.
		 */
		private boolean maxHappiness;
		private boolean canOpen;
		/**
		 * Null until setResources runs, and getResources then returns null, so callers must check
		 * it before reading any figure.
		 */
		private Resource resources;

		public int getCategoryId() {
			return categoryId;
		}

		public int getCount() {
			return count;
		}

		public int getId() {
			return id;
		}

		public String getDescription() {
			return description;
		}

		public int getPopulation() {
			return population;
		}

		public boolean getMaxHappiness() {
			return maxHappiness;
		}

		public boolean getCanOpen() {
			return canOpen;
		}

		public Resource getResources() {
			return resources;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Declared among the methods but set and read like the other fields; it defaults to 0
		 * until setType runs.
		 */
		private int type;

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setResources(Resource resources) {
			this.resources = resources;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		public void setMaxHappiness(boolean maxHappiness) {
			this.maxHappiness = maxHappiness;
		}

		public boolean isMaxHappiness() {
			return maxHappiness;
		}

		public void setCanOpen(boolean canOpen) {
			this.canOpen = canOpen;
		}

		public boolean canOpen() {
			return canOpen;
		}
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Every figure defaults to 0; of them, only gold, wood, iron and stone have setters in
		 * this class, so a new Resource reports 0 for level, bonus, capacity, workers, production
		 * rate and income.
		 */
		private int level;
		private int bonus;
		private int capacity;
		private int workers;
		private int productionRate;
		private int income;
		private int wood;
		private int iron;
		private int stone;
		private int gold;

		public int getLevel() {
			return level;
		}

		public int getBonus() {
			return bonus;
		}

		public int getCapacity() {
			return capacity;
		}

		public int getWorkers() {
			return workers;
		}

		public int getProductionRate() {
			return productionRate;
		}

		public int getIncome() {
			return income;
		}

		public int getWood() {
			return wood;
		}

		public int getIron() {
			return iron;
		}

		public int getStone() {
			return stone;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}
	}

	public void setChests(Chest[] chests) {
		this.chests = chests;
	}
}
