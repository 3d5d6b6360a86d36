/*
 * Holds a market buy result: the player's available gold, a resource summary with lowest price,
 * average price and total amount, the list of offers, a trade-ban flag and the most that can be
 * bought. Values are only stored, and no price or total is computed here, so maxToBuy is whatever
 * was assigned.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the market buy data.
 */
public class MarketBuyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One offers item of the server data.
	 */
	public static class OffersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * amount has a getter while price can only be reached through the public field.
		 */
		public int amount;
		public double price;

		public int getAmount() {
			return amount;
		}
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		public double lowestPrice;

		public int totalAmount;

		public void setTotalAmount(int totalAmount) {
			this.totalAmount = totalAmount;
		}

		public int getTotalAmount() {
			return totalAmount;
		}

		public void setLowestPrice(double lowestPrice) {
			this.lowestPrice = lowestPrice;
		}

		public double getLowestPrice() {
			return lowestPrice;
		}

		public double averagePrice;

		public void setAveragePrice(double averagePrice) {
			this.averagePrice = averagePrice;
		}

		public double getAveragePrice() {
			return averagePrice;
		}
	}

	/**
	 * availableGold and maxToBuy are longs while offer and resource amounts are ints, so
	 * arithmetic mixing them widens to long.
	 */
	public long availableGold;

	public void setAvailableGold(long availableGold) {
		this.availableGold = availableGold;
	}

	public long getAvailableGold() {
		return availableGold;
	}

	public Resource resource;

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public Resource getResource() {
		return resource;
	}

	public OffersItem[] offers;

	public void setOffers(OffersItem[] offers) {
		this.offers = offers;
	}

	public OffersItem[] getOffers() {
		return offers;
	}

	public boolean hasTradeBan;

	public void setHasTradeBan(boolean hasTradeBan) {
		this.hasTradeBan = hasTradeBan;
	}

	public boolean hasTradeBan() {
		return hasTradeBan;
	}

	public long maxToBuy;

	public void setMaxToBuy(long maxToBuy) {
		this.maxToBuy = maxToBuy;
	}

	public long getMaxToBuy() {
		return maxToBuy;
	}
}
