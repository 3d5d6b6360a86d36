/*
 * Holds the all-donations tab answer for an alliance treasury: alliance-level wood, stone, iron
 * and gold amounts, a user id, and an array of WeldaTecItem entries. Each entry has an id, name,
 * donation percentage and its own resource amounts. Every value sits in a public field that its
 * setter simply assigns, so readers may use either the field or the setter, and nothing is
 * computed or checked here. Each nested type implements Serializable with a fixed serialVersionUID
 * of 1.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.AllianceResources;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.WeldaTecItem;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources;

/**
 * Server answer with the alliance treasury all donations tab data.
 */
public class AllianceTreasuryAllDonationsTabEntity extends BaseEntity {

	/**
	 * Fixed at 1, so Java serialization still accepts data written before a compatible field
	 * change; fields added since then read as their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until set, because reference fields start as null, so a reader must handle an
	 * empty array and a missing one as different cases.
	 */
	public WeldaTecItem[] weldaTec;
	public int userId;
	public AllianceResources allianceResources;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAllianceResources(AllianceResources allianceResources) {
		this.allianceResources = allianceResources;
	}

	public void setWeldaTec(WeldaTecItem[] weldaTec) {
		this.weldaTec = weldaTec;
	}

	/**
	 * One alliance resources of the server data.
	 */
	public static class AllianceResources implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Amounts are long, so values past the int limit of 2,147,483,647 still fit, for example
		 * 3,000,000,000 wood; a field that is never set reads as 0.
		 */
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
	 * One welda tec item of the server data.
	 */
	public static class WeldaTecItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String name;
		/**
		 * Kept as text, not a number, so any arithmetic on it must parse the string first; this
		 * class does no parsing and no format check.
		 */
		public String donationPercentage;
		public Resources resources;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDonationPercentage(String donationPercentage) {
			this.donationPercentage = donationPercentage;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		/**
		 * One resources of the server data.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * Has the same four amounts as AllianceResources but is a distinct class, so a
			 * Resources value cannot be assigned to an AllianceResources field without copying
			 * each amount.
			 */
			public long wood;
			public long iron;
			public long stone;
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
		 * One name of the server data.
		 */
		public static class name implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One donation percentage of the server data.
		 */
		public static class donationPercentage implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}
}
