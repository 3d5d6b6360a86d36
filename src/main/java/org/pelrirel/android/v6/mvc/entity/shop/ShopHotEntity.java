package org.pelrirel.android.v6.mvc.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the shop hot data: the diamonds the player has, the hot offer, the ramadan
 * offers and the popular offers (every other group). The shop tabs read the fields directly, as
 * ShopItem's are read.
 */
public class ShopHotEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int availableDiamonds;
	public ShopItem[] hot;
	public ShopItem[] ramadan;
	public ShopItem[] popular;

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setHotOffer(ShopItem[] hotOffer) {
		this.hot = hotOffer;
	}

	public void setRamadan(ShopItem[] ramadan) {
		this.ramadan = ramadan;
	}

	public void setItems(ShopItem[] items) {
		this.popular = items;
	}

	public ShopItem[] getRamadan() {
		return ramadan;
	}

	public ShopItem[] getPopular() {
		return popular;
	}

	public ShopItem[] getHot() {
		return hot;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}
}
