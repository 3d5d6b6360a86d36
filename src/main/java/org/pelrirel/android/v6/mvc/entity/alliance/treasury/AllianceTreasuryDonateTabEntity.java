/*
 * Holds the donate tab answer for an alliance treasury: alliance-level and available wood, stone,
 * iron and gold, a donation limit, a user name, a donation percentage and an under-attack flag.
 * Values live in public fields that plain setters assign. There is no validation and no derived
 * value, so this class enforces neither the limit nor the percentage.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AllianceResources;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AvailableResources;

/**
 * Server answer with the alliance treasury donate tab data.
 */
public class AllianceTreasuryDonateTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public AllianceResources allianceResources;
	/**
	 * The field and the isUnderAttack() method share a name, which Java allows because fields and
	 * methods have separate namespaces; the setter drops the prefix and is named setUnderAttack.
	 */
	public boolean isUnderAttack;
	/**
	 * A long, like the resource amounts, so a limit beyond the int range still fits; it reads as 0
	 * until it is set.
	 */
	public long donationLimit;
	public String userName;
	/**
	 * Text rather than a number, so comparing it with donationLimit or with the amounts needs
	 * parsing first.
	 */
	public String donationPercentage;
	/**
	 * Null until setAvailableResources runs.
	 */
	public AvailableResources availableResources;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDonationPercentage(String donationPercentage) {
		this.donationPercentage = donationPercentage;
	}

	public void setDonationLimit(long donationLimit) {
		this.donationLimit = donationLimit;
	}

	public boolean isUnderAttack() {
		return isUnderAttack;
	}

	/**
	 * Writes the same field that isUnderAttack() returns; the flag is false until this is called.
	 */
	public void setUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public void setAvailableResources(AvailableResources availableResources) {
		this.availableResources = availableResources;
	}

	public void setAllianceResources(AllianceResources allianceResources) {
		this.allianceResources = allianceResources;
	}

	/**
	 * One alliance resources of the server data.
	 */
	public static class AllianceResources implements Serializable {

		private static final long serialVersionUID = 1L;

		public long wood;
		public long stone;
		public long iron;
		public long gold;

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
	}

	/**
	 * One available resources of the server data.
	 */
	public static class AvailableResources implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Declares the same four amounts as AllianceResources in a different order; the order has
		 * no effect on the values, but the two classes remain separate types.
		 */
		public long gold;
		public long wood;
		public long iron;
		public long stone;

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
	}

	/**
	 * One prim of the server data.
	 */
	public static class prim implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One nu of the server data.
	 */
	public static class nu implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One user name of the server data.
	 */
	public static class userName implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One donation percentage of the server data.
	 */
	public static class donationPercentage implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
