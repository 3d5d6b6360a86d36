package org.pelrirel.android.v6.mvc.entity.resourcedepots;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ralsa lio data.
 */
public class RalsaLioEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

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

		private int bonus;
		private int price;
		private int id;

		public int getBonus() {
			return bonus;
		}

		public int getPrice() {
			return price;
		}

		public int getId() {
			return id;
		}
	}

	/**
	 * One army item of the server data.
	 */
	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public int count;

		public String getType() {
			return type;
		}

		public int getCount() {
			return count;
		}
	}
}
