package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the last purchase data.
 */
public class LastPurchaseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<ImperialItem> items;

	public ArrayList<ImperialItem> getItems() {
		return items;
	}

	/**
	 * One imperial item of the server data.
	 */
	public void setItems(ArrayList<ImperialItem> items) {
		this.items = items;
	}
}
