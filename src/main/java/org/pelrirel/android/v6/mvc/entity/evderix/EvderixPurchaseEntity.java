package org.pelrirel.android.v6.mvc.entity.evderix;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the evderix purchase data.
 */
public class EvderixPurchaseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
