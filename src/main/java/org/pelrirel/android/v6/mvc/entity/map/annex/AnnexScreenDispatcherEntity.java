package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexScreenDispatcherEntity extends BaseEntity {

	private static final long serialVersionUID = -5640600988759218157L;
	/**
	 * Fields left unset keep Java defaults: false for flags and 0 for ids.
	 */
	public boolean hasTerrains;
	public boolean hasHolding;
	public boolean hasModifiers;
	public int specialResourceId;
	public int modifierId;
	public int terrainId;
	public int holdingId;
	public int holdingType;
	
}
