package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import java.io.Serializable;

/**
 * One cyda rio model of the server data: the levels of the technology tree, one item each.
 */
public class CydaRioModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private CydaRioItemModel[] items;

	public CydaRioItemModel[] getItems() {
		return items;
	}

	public void setItems(CydaRioItemModel[] items) {
		this.items = items;
	}
}
