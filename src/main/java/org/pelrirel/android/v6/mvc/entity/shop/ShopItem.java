package org.pelrirel.android.v6.mvc.entity.shop;

import java.io.Serializable;

/**
 * One shop item of the server data.
 */
public class ShopItem implements Serializable {

	private int count;
	private String description;
	private PriceItem[] priceItems;
	private String quantityText;
	private String imageUrl;
	private int type;
	private int id;
	private int offerId;
	private int itemId;
	private int quantityVisual;

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}

	public PriceItem[] getPriceItems() {
		return priceItems;
	}

	public String getQuantityText() {
		return quantityText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public int getOfferId() {
		return offerId;
	}

	public int getItemId() {
		return itemId;
	}

	public int getQuantityVisual() {
		return quantityVisual;
	}

	/**
	 * One price item of the server data.
	 */
	public static class PriceItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int discount;
		private int price;
		private int discountedPrice;
		private int quantity;

		public int getDiscount() {
			return discount;
		}

		public int getPrice() {
			return price;
		}

		public int getDiscountedPrice() {
			return discountedPrice;
		}

		public int getQuantity() {
			return quantity;
		}
	}
}
