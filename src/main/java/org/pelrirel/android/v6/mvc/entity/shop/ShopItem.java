/*
 * Describes one shop offer: its texts and image, quantities, offer id, type, diamond cost, a
 * marketable flag and an array of PriceItem entries that each carry price, discount and multiplier
 * values. Values come in through setters and go out through getters or the public fields with no
 * computation, so whatever is set is returned unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.shop;

import java.io.Serializable;

/**
 * One shop item of the server data.
 */
public class ShopItem implements Serializable {

	/**
	 * ShopItem declares no serialVersionUID, unlike its nested types, so Java derives one from the
	 * class shape, and adding or removing fields stops older serialized copies from being read.
	 */
	public PriceItem[] priceList;
	public int itemCount;
	public String image;
	public int itemQuantity;
	public String description;
	public String quantityVisual;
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

	/**
	 * Reads priceList, the array written by setPriceList; the private priceItems field is a
	 * separate field that this getter does not touch.
	 */
	public PriceItem[] getPriceItems() {
		return priceList;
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

	public String getQuantityVisual() {
		return quantityVisual;
	}

	/**
	 * One price item of the server data.
	 */
	public static class PriceItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * multiplier and discountPrice are written by setters and read only through these public
		 * fields; the getters cover discount, price, discountedPrice and quantity.
		 */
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

		public void setDiscount(int discount) {
			this.discount = discount;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public void setDiscountPrice(int discountPrice) {
			this.discountPrice = discountPrice;
		}

		public void setMultiplier(int multiplier) {
			this.multiplier = multiplier;
		}
	}

	/**
	 * One price list of the server data.
	 */
	public static class PriceList implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * PriceList holds only a length count and no price entries.
		 */
		public int length;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	private boolean marketable;

	public boolean isMarketable() {
		return marketable;
	}

	public void setMarketable(boolean marketable) {
		this.marketable = marketable;
	}

	/**
	 * A single diamond cost kept apart from the prices in priceList; nothing here keeps the two
	 * consistent.
	 */
	private int diamondsCost;

	public int getDiamondsCost() {
		return diamondsCost;
	}

	public void setDiamondsCost(int diamondsCost) {
		this.diamondsCost = diamondsCost;
	}

	public void setQuantityVisual(String quantityVisual) {
		this.quantityVisual = quantityVisual;
	}

	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setPriceList(PriceItem[] priceList) {
		this.priceList = priceList;
	}

	public boolean isMarketable;

	public int getItemQuantity() {
		return itemQuantity;
	}
}
