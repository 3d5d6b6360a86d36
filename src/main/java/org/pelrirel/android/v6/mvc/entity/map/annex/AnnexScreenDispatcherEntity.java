/*
 * Holds the flags and ids that tell which annexation data applies. There are three has-flags, for
 * terrains, holding and modifiers, and ids for the holding, the holding type, terrain, modifier
 * and special resource. Each flag and id is stored independently, and nothing clears an id when
 * its flag is false, so an id of 0 may just mean it was never set.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexScreenDispatcherEntity extends BaseEntity {

	private static final long serialVersionUID = -5640600988759218157L;
	public boolean hasTerrains;
	public boolean hasHolding;
	public boolean hasModifiers;
	public int specialResourceId;
	public int modifierId;
	public int terrainId;
	public int holdingId;
	public int holdingType;

	public void setHasTerrains(boolean hasTerrains) {
		this.hasTerrains = hasTerrains;
	}

	/**
	 * Has-flags are read through hasX() accessors rather than getX or isX.
	 */
	public boolean hasTerrains() {
		return hasTerrains;
	}

	public void setHasModifiers(boolean hasModifiers) {
		this.hasModifiers = hasModifiers;
	}

	public boolean hasModifiers() {
		return hasModifiers;
	}

	public void setHasHolding(boolean hasHolding) {
		this.hasHolding = hasHolding;
	}

	public boolean hasHolding() {
		return hasHolding;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	public int getHoldingId() {
		return holdingId;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public void setTerrainId(int terrainId) {
		this.terrainId = terrainId;
	}

	public int getTerrainId() {
		return terrainId;
	}

	public void setModifierId(int modifierId) {
		this.modifierId = modifierId;
	}

	public int getModifierId() {
		return modifierId;
	}

	public void setSpecialResourceId(int specialResourceId) {
		this.specialResourceId = specialResourceId;
	}

	public int getSpecialResourceId() {
		return specialResourceId;
	}
}
