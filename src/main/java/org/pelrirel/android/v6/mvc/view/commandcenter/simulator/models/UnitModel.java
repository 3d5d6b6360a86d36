/*
 * Describes one unit type in the simulator: its combat and economy stats, requirements, field and
 * garrison counts, and a selection flag. The entity-based constructor copies the stats from a
 * full-info entity and the counts from an optional per-unit entity. Equality and hashing use only
 * the type string.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;

public class UnitModel implements Serializable {
	private String type;
	private String name;
	private int attack;
	private int hitPoints;
	private double speed;
	private int carryingCapacity;
	private double pillageStrength;
	private double upkeep;
	private int goldEquivalent;
	private SimulatorEntity.UnitRequirement[] requirements;
	private int fieldCount;
	private int garrisonCount;
	private boolean isSelected;

	public UnitModel() {
	}

	public UnitModel(String type) {
		this.type = type;
	}

	/**
	 * Stats always come from fullInfo. If unitsInfo is null, fieldCount and garrisonCount keep
	 * their default of 0.
	 */
	public UnitModel(@Nullable SimulatorEntity.UnitsInfo unitsInfo, SimulatorEntity.UnitsFullInfo fullInfo) {
		type = fullInfo.getType();
		name = fullInfo.getName();
		attack = fullInfo.getAttack();
		hitPoints = fullInfo.getHitPoints();
		speed = fullInfo.getSpeed();
		carryingCapacity = fullInfo.getCarryingCapacity();
		pillageStrength = fullInfo.getPillageStrength();
		upkeep = fullInfo.getUpkeep();
		goldEquivalent = fullInfo.getGoldEquivalent();
		// The requirements array reference is stored as is, so this model and fullInfo share the
		// same array.
		requirements = fullInfo.getRequirements();
		if (unitsInfo != null) {
			fieldCount = unitsInfo.getFieldCount();
			garrisonCount = unitsInfo.getGarrisonCount();
		}
	}

	public final int getAttack() {
		return attack;
	}

	public final int getCarryingCapacity() {
		return carryingCapacity;
	}

	public final int getFieldCount() {
		return fieldCount;
	}

	public final int getGarrisonCount() {
		return garrisonCount;
	}

	public final int getGoldEquivalent() {
		return goldEquivalent;
	}

	@Override
	public final boolean equals(Object another) {
		// Two models with the same type are equal even when their counts or selection differ.
		return type.equals(((UnitModel) another).type);
	}

	@Override
	public final int hashCode() {
		// A null type hashes to 0.
		return type == null ? 0 : type.hashCode();
	}

	public final int getHitPoints() {
		return hitPoints;
	}

	public final double getPillageStrength() {
		return pillageStrength;
	}

	public final String getName() {
		return name;
	}

	public final String getType() {
		return type;
	}

	/**
	 * This returns the stored array itself, so any change a caller makes to it shows up in this
	 * model.
	 */
	public final SimulatorEntity.UnitRequirement[] getRequirements() {
		return requirements;
	}

	public final double getSpeed() {
		return speed;
	}

	public final double getUpkeep() {
		return upkeep;
	}

	/**
	 * The counts can still change after construction, but equality does not depend on them.
	 */
	public final void setFieldCount(int fieldCount) {
		this.fieldCount = fieldCount;
	}

	public final void setGarrisonCount(int garrisonCount) {
		this.garrisonCount = garrisonCount;
	}

	public final void setType(String type) {
		this.type = type;
	}
}
