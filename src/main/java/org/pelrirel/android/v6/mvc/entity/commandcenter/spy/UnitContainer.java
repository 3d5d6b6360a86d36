/*
 * Interface for a unit's id, name, count and combat stats, with setUnitInfo accepting a UnitInfo
 * item.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public interface UnitContainer {
	int getId();

	void setUnitInfo(UnitInfo item);

	String getName();

	int getCount();

	int getAttack();

	int getSpeed();

	int getCarryingCapacity();

	int getHitPoints();
}
