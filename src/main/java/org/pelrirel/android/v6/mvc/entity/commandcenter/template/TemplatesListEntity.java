/*
 * Holds the templates list answer: the ArmyPresets, the free preset slots and the preset limit.
 * maxPresets has a setter but no getter, so callers can read only the presets and the free slots.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.template;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the templates list data.
 */
public class TemplatesListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int maxPresets;
	private int freeSlots;
	private ArmyPresets armyPresets;

	public void setMaxPresets(int maxPresets) {
		this.maxPresets = maxPresets;
	}

	public void setFreeSlots(int freeSlots) {
		this.freeSlots = freeSlots;
	}

	public void setArmyPresets(ArmyPresets armyPresets) {
		this.armyPresets = armyPresets;
	}

	public ArmyPresets getArmyPresets() {
		return armyPresets;
	}

	public int getFreeSlots() {
		return freeSlots;
	}
}
