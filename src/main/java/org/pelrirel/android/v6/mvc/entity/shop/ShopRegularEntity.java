package org.pelrirel.android.v6.mvc.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the shop regular data: the diamonds the player has and the regular offers of
 * the requested subtab. The shop tabs read the fields directly, as ShopItem's are read.
 */
public class ShopRegularEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int availableDiamonds;
	public ShopItem[] regular;

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setItems(ShopItem[] items) {
		this.regular = items;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public ShopItem[] getRegular() {
		return regular;
	}
}
