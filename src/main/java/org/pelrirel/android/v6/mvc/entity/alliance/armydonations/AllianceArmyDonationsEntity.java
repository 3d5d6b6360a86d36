/*
 * Mirrors a donations response as nested serializable arrays with read-only getters. Each nested
 * class declares its own serialVersionUID, so it serializes together with the entity.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.armydonations;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Donations are grouped per member: each WeldaTecItem pairs one userName with its own
 * DonationsItem array.
 */
public class AllianceArmyDonationsEntity extends BaseEntity {

	private static final long serialVersionUID = 7008556163156183452L;
	/**
	 * May be null if never set; getWeldaTec returns this same array, so changes to its entries are
	 * seen by every holder.
	 */
	public WeldaTecItem[] weldaTec;

	public static class WeldaTecItem implements Serializable {

		private static final long serialVersionUID = -7065698463807340083L;

		public static class DonationsItem implements Serializable {

			private static final long serialVersionUID = -90061541782320779L;

			/**
			 * date stays a raw string; this class does no parsing or ordering of donations.
			 */
			public String date;
			public String holdingName;
			public int count;
			public int netWorthPoints;

			public int getCount() {
				return count;
			}

			public String getDate() {
				return date;
			}

			public String getHoldingName() {
				return holdingName;
			}

			public int getNetWorthPoints() {
				return netWorthPoints;
			}
		}

		public DonationsItem[] donations;
		public String userName;

		public DonationsItem[] getDonations() {
			return donations;
		}

		public String getUserName() {
			return userName;
		}
	}

	public WeldaTecItem[] getWeldaTec() {
		return weldaTec;
	}
}
