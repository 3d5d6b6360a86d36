package org.pelrirel.android.v6.mvcfork.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the last purchase data.
 */
public class LastPurchaseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int items;

	public int getItems() {
		return items;
	}
}
