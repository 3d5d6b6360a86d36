/*
 * Holds one server answer for the market sell screen: the player's sellable imperial items, their
 * diamond balance, the trade commission and fee, trade permissions and one Resource with the price
 * bounds for the traded resource. Every value sits in a plain field, filled through its setter or,
 * for the many public fields, by direct assignment, and its getter returns it unchanged. Nothing
 * is computed or checked. Fields not yet set keep Java defaults of 0, false or null.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the market sell data.
 */
public class MarketSellEntity extends BaseEntity {

	/**
	 * Java serialization compares only this id, so if fields change without it, older serialized
	 * instances still load and any missing fields keep their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This field is public, so code can assign it without calling setImperialItems, and it is null
	 * until set.
	 */
	public ImperialItem[] imperialItems;
	public int availableDiamonds;

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The limits and prices are copied as received, and nothing here checks that the prices
		 * are positive or that maxAmount is zero or more.
		 */
		public int maxAmount;
		public double lowestPrice;
		public double imperialMerchantPrice;

		public int getMaxAmount() {
			return maxAmount;
		}

		public double getLowestPrice() {
			return lowestPrice;
		}

		public double getImperialMerchantPrice() {
			return imperialMerchantPrice;
		}

		public void setMaxAmount(int maxAmount) {
			this.maxAmount = maxAmount;
		}

		public void setLowestPrice(double lowestPrice) {
			this.lowestPrice = lowestPrice;
		}

		public void setImperialMerchantPrice(double imperialMerchantPrice) {
			this.imperialMerchantPrice = imperialMerchantPrice;
		}
	}


	/**
	 * tradeCommission is a whole number while fee is a double, and both are stored with no
	 * rounding or range check.
	 */
	public int tradeCommission;

	public void setTradeCommission(int tradeCommission) {
		this.tradeCommission = tradeCommission;
	}

	public int getTradeCommission() {
		return tradeCommission;
	}

	public double fee;

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getFee() {
		return fee;
	}

	public Resource resource;

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public Resource getResource() {
		return resource;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	/**
	 * The field and the getter share the name canPostOffer, which Java allows because fields and
	 * methods have separate namespaces, so canPostOffer() reads this field.
	 */
	public boolean canPostOffer;

	public void setCanPostOffer(boolean canPostOffer) {
		this.canPostOffer = canPostOffer;
	}

	public boolean canPostOffer() {
		return canPostOffer;
	}

	public boolean hasTradeBan;

	public void setHasTradeBan(boolean hasTradeBan) {
		this.hasTradeBan = hasTradeBan;
	}

	public boolean hasTradeBan() {
		return hasTradeBan;
	}

	/**
	 * marketType is private, so setMarketType is the only way to change it.
	 */
	private int marketType;

	public void setMarketType(int marketType) {
		this.marketType = marketType;
	}

	public int getMarketType() {
		return marketType;
	}

	public int merchantDiamondsPrice;

	public void setMerchantDiamondsPrice(int merchantDiamondsPrice) {
		this.merchantDiamondsPrice = merchantDiamondsPrice;
	}

	public int getMerchantDiamondsPrice() {
		return merchantDiamondsPrice;
	}

	/**
	 * sellType has a getter but no setter in this class, so it is assigned directly as a public
	 * field and stays 0 otherwise.
	 */
	public int sellType;

	public int getSellType() {
		return sellType;
	}

	/**
	 * This returns the stored array itself, not a copy, so changes to its elements are seen by
	 * every holder of this entity.
	 */
	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	/** The item info block of the answer (key "itemsInfo"). */
	private java.io.Serializable itemsInfo;

	/**
	 * The value is typed only as Serializable, so callers must know the concrete type and cast it.
	 */
	public java.io.Serializable getItemsInfo() {
		return itemsInfo;
	}

	public void setItemsInfo(java.io.Serializable itemsInfo) {
		this.itemsInfo = itemsInfo;
	}
}
