/*
 * Holds a resource-depot search result: the player's city position plus two arrays of RalsaLio
 * entries, depots and camps, which share one item type. Each RalsaLio is a flat record of ids,
 * levels, amounts, distance and state flags. Both arrays are stored and returned by reference.
 * distance is a stored int and is not derived from cityInfo here.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the resource depots search data.
 */
public class ResourceDepotsSearchEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * depots has a getter but no setter, unlike camps below. The two arrays are independent even
	 * though they hold the same item type.
	 */
	private RalsaLio[] depots;

	public RalsaLio[] getDepots() {
		return depots;
	}

	/**
	 * One ralsa lio of the server data.
	 */
	public static class RalsaLio implements Serializable {

		private static final long serialVersionUID = 1L;

		private int actionType;
		private int id;
		/**
		 * maxArmyCount is an int with only a getter, separate from the long maxArmyAmount that
		 * setMaxArmyAmount writes.
		 */
		private int maxArmyCount;
		private int type;
		private String name;
		private int level;
		private int distance;
		/**
		 * amount is an int while realAmount further down is a long. They are separate fields, and
		 * setting one does not update the other.
		 */
		private int amount;
		/**
		 * recallable and canRecall are separate flags read by isRecallable and canRecall, and only
		 * canRecall has a setter.
		 */
		private boolean recallable;
		private boolean underAttack;
		private int status;
		private boolean canRecall;

		public int getActionType() {
			return actionType;
		}

		public int getId() {
			return id;
		}

		public int getMaxArmyCount() {
			return maxArmyCount;
		}

		public int getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public int getLevel() {
			return level;
		}

		public int getDistance() {
			return distance;
		}

		public int getAmount() {
			return amount;
		}

		public boolean isRecallable() {
			return recallable;
		}

		public boolean isUnderAttack() {
			return underAttack;
		}

		public int getStatus() {
			return status;
		}

		public boolean canRecall() {
			return canRecall;
		}

		private int campId;

		public void setCampId(int campId) {
			this.campId = campId;
		}

		public int getCampId() {
			return campId;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		private int campLevel;

		public void setCampLevel(int campLevel) {
			this.campLevel = campLevel;
		}

		public int getCampLevel() {
			return campLevel;
		}

		private int resourceCampType;

		public void setResourceCampType(int resourceCampType) {
			this.resourceCampType = resourceCampType;
		}

		public int getResourceCampType() {
			return resourceCampType;
		}

		public void setName(String name) {
			this.name = name;
		}

		private long realAmount;

		public void setRealAmount(long realAmount) {
			this.realAmount = realAmount;
		}

		public long getRealAmount() {
			return realAmount;
		}

		/**
		 * Only values from -128 to 127 fit, and because the setter takes a byte, a caller holding
		 * an int must cast it, which wraps larger values.
		 */
		private byte busynessType;

		public void setBusynessType(byte busynessType) {
			this.busynessType = busynessType;
		}

		public byte getBusynessType() {
			return busynessType;
		}

		public void setCanRecall(boolean canRecall) {
			this.canRecall = canRecall;
		}

		public void setUnderAttack(boolean underAttack) {
			this.underAttack = underAttack;
		}

		private long maxArmyAmount;

		public void setMaxArmyAmount(long maxArmyAmount) {
			this.maxArmyAmount = maxArmyAmount;
		}

		public long getMaxArmyAmount() {
			return maxArmyAmount;
		}
	}

	/**
	 * One city info of the server data.
	 */
	public static class CityInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private int x;

		public void setX(int x) {
			this.x = x;
		}

		public int getX() {
			return x;
		}

		private int y;

		public void setY(int y) {
			this.y = y;
		}

		public int getY() {
			return y;
		}
	}

	private CityInfo cityInfo;

	public void setCityInfo(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
	}

	public CityInfo getCityInfo() {
		return cityInfo;
	}

	private RalsaLio[] camps;

	public void setCamps(RalsaLio[] camps) {
		this.camps = camps;
	}

	public RalsaLio[] getCamps() {
		return camps;
	}
}
