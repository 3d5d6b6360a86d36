/*
 * Interface for a unit or holding row: id, name, level, count, combat and upkeep stats, selection
 * state, the boxed, pillaged and fortress-broken flags, population and number.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public interface UnitInfo {
	int getId();

	String getName();

	int getLevel();

	int getCount();

	int getAttack2();

	int getSpeed();

	int getCarryingCapacity2();

	int getPillageStrength();

	int getUpkeep();

	boolean isSelected();

	boolean isBoxed();

	boolean isPillaged();

	boolean isFortressBroken();

	int getPopulation();

	int getNumber();

	int getHitPoints2();
}
