/*
 * Holds one server answer about an army: a total unit count and an array of entries typed only as
 * Object. ArmyItem describes one unit type with its combat and economy stats, and RevivalInfo
 * describes units that can be revived. The entity never builds ArmyItem values or adds up counts,
 * so totalArmyCount is stored as received and need not equal the sum of the items' counts. Readers
 * of getArmy must test and cast each element themselves.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.army;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the pelve tor army data.
 */
public class PelveTorArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The array is typed Object[] and can hold any element type, so code reading it must test with
	 * instanceof before treating an element as an ArmyItem.
	 */
	public Object[] army;
	public int totalArmyCount;

	/**
	 * One army item of the server data.
	 */
	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * type is a free string, and nothing here checks it against known unit types.
		 */
		public String type;
		public int count;
		public String name;
		public String description;
		public int attack;
		public int hitPoints;
		/**
		 * speed, pillageStrength and upkeep are doubles, while attack, hitPoints and
		 * carryingCapacity are ints, and each is stored as received without rounding.
		 */
		public double speed;
		public int carryingCapacity;
		public double pillageStrength;
		public double upkeep;
		/**
		 * The units that can be revived for free and for diamonds, when the answer lists them.
		 */
		public RevivalInfo free;
		/**
		 * paid has the same shape as free, and either may be null when unset, so readers must
		 * check before calling its getters.
		 */
		public RevivalInfo paid;
		public int ge;

		public String getType() {
			return type;
		}

		public int getCount() {
			return count;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public int getAttack() {
			return attack;
		}

		public int getHitPoints() {
			return hitPoints;
		}

		public double getSpeed() {
			return speed;
		}

		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		public double getPillageStrength() {
			return pillageStrength;
		}

		public double getUpkeep() {
			return upkeep;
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

		public void setAttack(int attack) {
			this.attack = attack;
		}

		public void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		public void setSpeed(double speed) {
			this.speed = speed;
		}

		public void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		public void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}

		public void setFree(RevivalInfo free) {
			this.free = free;
		}

		public void setPaid(RevivalInfo paid) {
			this.paid = paid;
		}
	}

	/**
	 * One revival info of the server data.
	 */
	public static class RevivalInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private int amount;

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public int getAmount() {
			return amount;
		}

		/**
		 * timeLeft is a long, wider than the int amounts beside it.
		 */
		private long timeLeft;

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		/**
		 * willExpireAmount is stored apart from amount, and nothing here relates the two values.
		 */
		private int willExpireAmount;

		public void setWillExpireAmount(int willExpireAmount) {
			this.willExpireAmount = willExpireAmount;
		}

		public int getWillExpireAmount() {
			return willExpireAmount;
		}
	}

	public void setArmy(Object[] army) {
		this.army = army;
	}

	/**
	 * This returns the stored array itself, not a copy.
	 */
	public Object[] getArmy() {
		return army;
	}

	public void setTotalArmyCount(int totalArmyCount) {
		this.totalArmyCount = totalArmyCount;
	}

	/**
	 * This returns the stored total, which is never recomputed from army.
	 */
	public int getTotalArmyCount() {
		return totalArmyCount;
	}
}
