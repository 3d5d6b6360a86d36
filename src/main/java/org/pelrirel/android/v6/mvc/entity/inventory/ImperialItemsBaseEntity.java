package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Can be used to hold the entity data about HOF or energy drinks both have the
 * same models for type coming back.
 * 
 * 
 */
public class ImperialItemsBaseEntity extends BaseEntity {

	/**
	 * int here, while InventoryChestTabEntity keeps availableDiamonds as a long.
	 */
	public int availableDiamonds;
    public ImperialItem[] imperialItems;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * Whether the open use-items dialog closes after this answer.
	 */
	private boolean dismissDialog;

	public boolean getDismissDialog() {
		return dismissDialog;
	}

	/** The item info block of the answer (key "itemsInfo"). */
	private java.io.Serializable itemsInfo;

	public java.io.Serializable getItemsInfo() {
		return itemsInfo;
	}

	public void setItemsInfo(java.io.Serializable itemsInfo) {
		this.itemsInfo = itemsInfo;
	}
}
