package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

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
	public static class ImperialItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
