package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the cyda rio data.
 */
public class CydaRioEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public CydaRioItemEntity[] items;

	public void setItems(CydaRioItemEntity[] items) {
		this.items = items;
	}
}
