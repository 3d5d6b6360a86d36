package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the cyda rio tab data.
 */
public class CydaRioTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Integer[] availableTabs;

	public void setAvailableTabs(Integer[] availableTabs) {
		this.availableTabs = availableTabs;
	}
}
