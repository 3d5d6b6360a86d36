package org.pelrirel.android.v6.mvc.entity.evderix;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the evderix upgrade data.
 */
public class EvderixUpgradeEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
