/*
 * Holds the list of the player's own market offers and whether a trade ban applies. Each
 * OffersItem carries an id, the time left, the profit, whether it can be cancelled, the holding it
 * came from, and a Resource giving type, amount and price. Values are stored and returned as
 * given, with no checks.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the my offers data.
 */
public class MyOffersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public OffersItem[] offers;
	/**
	 * hasTradeBan is public and has no accessor in this class, so it is read directly.
	 */
	public boolean hasTradeBan;

	/**
	 * One offers item of the server data.
	 */
	public static class OffersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int timeLeft;
		/**
		 * profit is a long, which holds totals beyond the int range, while timeLeft stays an int.
		 */
		public long profit;
		public Resource resource;
		public boolean canCancel;
		public String id;
		public String fromHolding;

		/**
		 * One resource of the server data.
		 */
		public static class Resource implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * type is a plain int code, and this class does not map it to any name.
			 */
			public int type;
			public int amount;
			public double price;

			public int getAmount() {
				return amount;
			}

			public double getPrice() {
				return price;
			}

			public int getType() {
				return type;
			}

			public void setAmount(int amount) {
				this.amount = amount;
			}

			public void setPrice(double price) {
				this.price = price;
			}

			public void setType(int type) {
				this.type = type;
			}
		}

		public Resource getResource() {
			return resource;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public void setCanCancel(boolean canCancel) {
			this.canCancel = canCancel;
		}

		public void setFromHolding(String fromHolding) {
			this.fromHolding = fromHolding;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setProfit(long profit) {
			this.profit = profit;
		}

		public void setResource(Resource resource) {
			this.resource = resource;
		}

		public long getProfit() {
			return profit;
		}

		public boolean isCanCancel() {
			return canCancel;
		}

		public String getId() {
			return id;
		}

		/** The holding the offer was sent from (the server's "fromHolding"). */
		public String getProvinceName() {
			// This returns the fromHolding field, and it is the only getter for that field in this
			// class.
			return fromHolding;
		}
	}

	/**
	 * This returns the stored array itself, which is null until set, so callers should test for
	 * null before iterating.
	 */
	public OffersItem[] getOffers() {
		return offers;
	}
}
