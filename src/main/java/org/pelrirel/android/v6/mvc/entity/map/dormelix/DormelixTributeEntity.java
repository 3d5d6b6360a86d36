/*
 * Holds one dormelix's tribute answer: its id, name, map coordinates, income figures, fortress
 * level, two army lists, a level-up offer and the resources on hand. Values go in through the
 * public fields or the setters. ArmyItem, Resources and LevelUp are nested Serializable holders
 * that the entity references, and LevelUp in turn points to a Resources object as its price.
 * Nothing is validated or derived, so a field that is never set keeps its Java default of 0, false
 * or null.
 */
package org.pelrirel.android.v6.mvc.entity.map.dormelix;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the dormelix tribute data.
 */
public class DormelixTributeEntity extends BaseEntity {

	/**
	 * Fixed at 1, so Java serialization compares this value instead of one computed from the class
	 * shape; adding or removing fields leaves it unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public int dormelixId;
	public int x;
	public int y;
	public String dormelixName;
	public int tributeIncome;
	public int tributeIncomeAll;
	public int tradeIncome;
	public int fortressLevel;
	/**
	 * Both army arrays stay null, not empty, until they are set, so a reader must check for null
	 * before iterating.
	 */
	public ArmyItem[] garrisonArmy;
	public ArmyItem[] fieldArmy;
	/**
	 * canLevelUp and levelUp are set separately; nothing here ties the flag to whether a LevelUp
	 * object is present.
	 */
	private boolean canLevelUp;
	private LevelUp levelUp;
	/**
	 * Same Resources type as LevelUp's price, so the two line up field by field: wood, iron, stone
	 * and gold.
	 */
	private Resources availableResources;

	public void setDormelixId(int dormelixId) {
		this.dormelixId = dormelixId;
	}

	public void setDormelixName(String dormelixName) {
		this.dormelixName = dormelixName;
	}

	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public void setTradeIncome(int tradeIncome) {
		this.tradeIncome = tradeIncome;
	}

	public void setTributeIncome(int tributeIncome) {
		this.tributeIncome = tributeIncome;
	}

	public void setTributeIncomeAll(int tributeIncomeAll) {
		this.tributeIncomeAll = tributeIncomeAll;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setCanLevelUp(boolean canLevelUp) {
		this.canLevelUp = canLevelUp;
	}

	public void setGarrisonArmy(ArmyItem[] garrisonArmy) {
		this.garrisonArmy = garrisonArmy;
	}

	public void setFieldArmy(ArmyItem[] fieldArmy) {
		this.fieldArmy = fieldArmy;
	}

	public void setLevelUp(LevelUp levelUp) {
		this.levelUp = levelUp;
	}

	public void setAvailableResources(Resources availableResources) {
		this.availableResources = availableResources;
	}

	/**
	 * One army item of the server data.
	 */
	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * type and count have getters; name and description are written only through their setters
		 * or the public fields.
		 */
		public String type;
		public int count;
		public String name;
		public String description;

		public String getType() {
			return type;
		}

		public int getCount() {
			return count;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	/**
	 * One resources of the server data.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Amounts are long here, unlike the int resource counts of the found entities, so a value
		 * above 2147483647 still fits.
		 */
		public long wood;
		public long iron;
		public long stone;
		public long gold;

		public void setWood(long wood) {
			this.wood = wood;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}
	}

	/**
	 * One level up of the server data.
	 */
	public static class LevelUp implements Serializable {

		private static final long serialVersionUID = 1L;

		private int nextLvl;
		/**
		 * Price attached to the nextLvl step; it stays null until setPrice is called.
		 */
		private Resources price;

		public void setNextLvl(int nextLvl) {
			this.nextLvl = nextLvl;
		}

		public void setPrice(Resources price) {
			this.price = price;
		}

		public int getNextLvl() {
			return nextLvl;
		}

		public Resources getPrice() {
			return price;
		}
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public Resources getAvailableResources() {
		return availableResources;
	}

	public LevelUp getLevelUp() {
		return levelUp;
	}

	/**
	 * Returns false until setCanLevelUp(true) is called, because a boolean field starts as false.
	 */
	public boolean isCanLevelUp() {
		return canLevelUp;
	}
}
