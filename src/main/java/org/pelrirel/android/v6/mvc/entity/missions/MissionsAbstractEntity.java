package org.pelrirel.android.v6.mvc.entity.missions;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public abstract class MissionsAbstractEntity extends BaseEntity {
	
	private static final long serialVersionUID = 5558979799480592320L;

	/**
	 * Subclasses choose which payload to expose through the shared IMissions view.
	 */
	public abstract IMissions getMissions();

	/**
	 * The same payload seen through the MissionsData view (lists and timers).
	 */
	public abstract MissionsData getMissionsData();
}
