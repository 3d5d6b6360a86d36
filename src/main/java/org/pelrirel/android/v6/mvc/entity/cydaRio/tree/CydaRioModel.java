package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One cyda rio model of the server data: the levels of the technology tree, one item each.
 */
public class CydaRioModel extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private CydaRioItemModel[] items;

	public CydaRioItemModel[] getItems() {
		return items;
	}

	public void setItems(CydaRioItemModel[] items) {
		this.items = items;
	}
}
