/*
 * Holds one server answer for the merchant screen: imperial items, the diamond balance, whether
 * the player is under attack, the merchant's diamond price and one Resource with a single unit
 * price and a maximum amount. Values go in through setters or, for public fields, by direct
 * assignment, and they come back unchanged. No method derives or validates anything.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;

/**
 * Server answer with the merchant data.
 */
public class MerchantEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public ImperialItem[] imperialItem;
	public int availableDiamonds;
	/**
	 * setImperialItems and getImperialItems both use this private array, not the public
	 * imperialItem field above.
	 */
	private ImperialItem[] imperialItems;

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int maxAmount;
		/**
		 * The price is a double, and the nested Price class has no fields, so the price lives only
		 * in this field.
		 */
		public double price;

		public int getMaxAmount() {
			return maxAmount;
		}

		public double getPrice() {
			return price;
		}

		/**
		 * One price of the server data.
		 */
		public static class Price implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setMaxAmount(int maxAmount) {
			this.maxAmount = maxAmount;
		}
	}


	/**
	 * The field isUnderAttack and the method isUnderAttack() share one name, which Java allows,
	 * and the matching setter is setIsUnderAttack.
	 */
	public boolean isUnderAttack;

	public void setIsUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public boolean isUnderAttack() {
		return isUnderAttack;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public Resource resource;

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public Resource getResource() {
		return resource;
	}

	/**
	 * merchantDiamondsPrice is an int, unlike the double prices held in Resource.
	 */
	public int merchantDiamondsPrice;

	public void setMerchantDiamondsPrice(int merchantDiamondsPrice) {
		this.merchantDiamondsPrice = merchantDiamondsPrice;
	}

	public int getMerchantDiamondsPrice() {
		return merchantDiamondsPrice;
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	/** The item info block of the answer (key "itemsInfo"). */
	private java.io.Serializable itemsInfo;

	/**
	 * The value is typed only as Serializable, so readers must cast it to the concrete type they
	 * expect.
	 */
	public java.io.Serializable getItemsInfo() {
		return itemsInfo;
	}

	public void setItemsInfo(java.io.Serializable itemsInfo) {
		this.itemsInfo = itemsInfo;
	}
}
