/*
 * Unit stats as getters, implemented by the recruit and upgrade unit items; getRequirements may
 * return null.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

public interface UnitInfo {

	Serializable[] getRequirements();

	String getName();

	String getDescription();

	double getUpkeep();

	int getAttack();

	int getHitPoints();

	double getSpeed();

	int getCarryingCapacity();

	double getPillageStrength();
}
