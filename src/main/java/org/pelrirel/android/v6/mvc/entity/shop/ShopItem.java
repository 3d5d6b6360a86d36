package org.pelrirel.android.v6.mvc.entity.shop;

import java.io.Serializable;

/**
 * One shop item of the server data.
 */
public class ShopItem implements Serializable {

	public PriceItem[] priceList;
	public int itemCount;
	public String image;
	public int itemQuantity;
	public String description;
	public QuantityVisual quantityVisual;
	public int offerId;
	public int type;
	private int count;
	private PriceItem[] priceItems;
	private String quantityText;
	private String imageUrl;
	private int id;
	private int itemId;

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

	public QuantityVisual getQuantityVisual() {
		return quantityVisual;
	}

	/**
	 * One price item of the server data.
	 */
	public static class PriceItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int multiplier;
		public int discountPrice;
		public int discount;
		public int price;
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

	/**
	 * One quantity visual of the server data.
	 */
	public static class QuantityVisual implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One price list of the server data.
	 */
	public static class PriceList implements Serializable {

		private static final long serialVersionUID = 1L;

		public int length;
	}
}
