/*
 * Holds the item list and narrows getItems from CydaRioModel to CydaRioItemEntity, so callers read
 * the full items without casting.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

/**
 * Server answer with the cyda rio data.
 */
public class CydaRioEntity extends CydaRioModel {

	private static final long serialVersionUID = 1L;

	public CydaRioItemEntity[] items;

	@Override
	public CydaRioItemEntity[] getItems() {
		return items;
	}

	public void setItems(CydaRioItemEntity[] items) {
		this.items = items;
	}
}
