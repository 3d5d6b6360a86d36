/*
 * Describes one resource depot answer. It holds the depot and camp ids, a resource type, a camp
 * level and name, a total amount and the amount left, and the stationed army with its size limit
 * and cargo capacity. It also holds collection figures, boost and fortify price lists of PricePack
 * entries, permission flags, an alliance member's name and id, and diamond counts. Only setArmy
 * does more than store its argument: it copies the given list into a new ArrayList, while
 * getArmyItems returns that internal list itself. The other arrays are kept by reference.
 */
package org.pelrirel.android.v6.mvc.entity.resourcedepots;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ralsa lio data.
 */
public class RalsaLioEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * diamonds and availableDiamonds are separate fields; neither is computed from the other.
	 */
	private int diamonds;
	private int depotId;

	public int getDiamonds() {
		return diamonds;
	}

	public int getDepotId() {
		return depotId;
	}

	/**
	 * One price pack of the server data.
	 */
	public static class PricePack implements Serializable {

		private static final long serialVersionUID = 1L;

		private String bonus;
		/**
		 * An int price kept as set; nothing here checks it against diamonds or availableDiamonds.
		 */
		private int price;
		private int id;

		public String getBonus() {
			return bonus;
		}

		public int getPrice() {
			return price;
		}

		public int getId() {
			return id;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setBonus(String bonus) {
			this.bonus = bonus;
		}
	}

	/**
	 * One army item of the server data.
	 */
	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * These fields are public as well as reachable through the accessors. A direct write skips
		 * the setter, but both paths change the same value.
		 */
		public String type;
		public int count;

		public void setType(String type) {
			this.type = type;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getType() {
			return type;
		}

		public int getCount() {
			return count;
		}
	}

	/**
	 * Declared as ArrayList, so getArmyItems can return the concrete list type that setArmy
	 * builds.
	 */
	private ArrayList<ArmyItem> army;

	/**
	 * The units in the depot, one item per unit type with a positive count.
	 */
	public void setArmy(List<ArmyItem> army) {
		// Copying means later additions to or removals from the caller's list don't reach this
		// entity. The copy is shallow, so the ArmyItem objects are still shared. A null argument
		// leaves army null, not empty, so callers of getArmyItems must handle null.
		this.army = army == null ? null : new ArrayList<>(army);
	}

	/**
	 * Returns the internal list, not a copy; adding to or removing from it changes this entity.
	 */
	public ArrayList<ArmyItem> getArmyItems() {
		return army;
	}

	private int campId;

	public void setCampId(int campId) {
		this.campId = campId;
	}

	public int getCampId() {
		return campId;
	}

	private int resType;

	public void setResType(int resType) {
		this.resType = resType;
	}

	public int getResType() {
		return resType;
	}

	private int campLevel;

	public void setCampLevel(int campLevel) {
		this.campLevel = campLevel;
	}

	public int getCampLevel() {
		return campLevel;
	}

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * totalAmount and totalLeftAmount are stored as set. The class neither keeps totalLeftAmount
	 * at or below totalAmount nor derives one from the other.
	 */
	private int totalAmount;

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	private int totalLeftAmount;

	public void setTotalLeftAmount(int totalLeftAmount) {
		this.totalLeftAmount = totalLeftAmount;
	}

	public int getTotalLeftAmount() {
		return totalLeftAmount;
	}

	private int busynessType;

	public void setBusynessType(int busynessType) {
		this.busynessType = busynessType;
	}

	public int getBusynessType() {
		return busynessType;
	}

	/**
	 * A long limit, while armyAmount is an int. Comparing the two widens armyAmount, which is
	 * exact.
	 */
	private long maxArmyAmount;

	public void setMaxArmyAmount(long maxArmyAmount) {
		this.maxArmyAmount = maxArmyAmount;
	}

	public long getMaxArmyAmount() {
		return maxArmyAmount;
	}

	private long armyCargoCapacity;

	public void setArmyCargoCapacity(long armyCargoCapacity) {
		this.armyCargoCapacity = armyCargoCapacity;
	}

	public long getArmyCargoCapacity() {
		return armyCargoCapacity;
	}

	/**
	 * collected and collectedPerSecond are independent, and nothing here advances collected over
	 * time. A live figure must be computed by the caller: for example, 500 collected plus 3 per
	 * second for 10 seconds gives 530.
	 */
	private long collected;

	public void setCollected(long collected) {
		this.collected = collected;
	}

	public long getCollected() {
		return collected;
	}

	private long collectedPerSecond;

	public void setCollectedPerSecond(long collectedPerSecond) {
		this.collectedPerSecond = collectedPerSecond;
	}

	public long getCollectedPerSecond() {
		return collectedPerSecond;
	}

	private int armyAmount;

	public void setArmyAmount(int armyAmount) {
		this.armyAmount = armyAmount;
	}

	public int getArmyAmount() {
		return armyAmount;
	}

	/**
	 * Price arrays are stored by reference and stay null if never set.
	 */
	private PricePack[] boostPrice;

	public void setBoostPrice(PricePack[] boostPrice) {
		this.boostPrice = boostPrice;
	}

	public PricePack[] getBoostPrice() {
		return boostPrice;
	}

	private PricePack[] fortifyPrice;

	public void setFortifyPrice(PricePack[] fortifyPrice) {
		this.fortifyPrice = fortifyPrice;
	}

	public PricePack[] getFortifyPrice() {
		return fortifyPrice;
	}

	/**
	 * The permission flags are returned as set; nothing checks them against the price packs or the
	 * diamond counts.
	 */
	private boolean canUseBoost;

	public void setCanUseBoost(boolean canUseBoost) {
		this.canUseBoost = canUseBoost;
	}

	public boolean canUseBoost() {
		return canUseBoost;
	}

	private boolean canUseFortify;

	public void setCanUseFortify(boolean canUseFortify) {
		this.canUseFortify = canUseFortify;
	}

	public boolean canUseFortify() {
		return canUseFortify;
	}

	private boolean canRecall;

	public void setCanRecall(boolean canRecall) {
		this.canRecall = canRecall;
	}

	public boolean canRecall() {
		return canRecall;
	}

	private String allianceUserName;

	public void setAllianceUserName(String allianceUserName) {
		this.allianceUserName = allianceUserName;
	}

	public String getAllianceUserName() {
		return allianceUserName;
	}

	private int allianceUserId;

	public void setAllianceUserId(int allianceUserId) {
		this.allianceUserId = allianceUserId;
	}

	public int getAllianceUserId() {
		return allianceUserId;
	}

	private int availableDiamonds;

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}
}
