package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

public interface IEspionageTabItem extends Serializable {

	int getId();

	String getName();

	int getDistance();

	int getSpyCount();

	int getPoints();

	int getLevel();

	/**
	 * Implementations return 1 for alliances, 2 for users and 3 for independent cities.
	 */
	int getType();

	boolean isAbandonedEmpire();

	boolean isBarbarianCamp();

	int getHoldingId();

	int getSpyCapitalMissionId();

	boolean canSpyCapital();

	/** Map position of the target. */
	int getX();

	int getY();

	/** An empty slot row, shown without a target. */
	boolean isPlaceholder();

	/** A spy mission on this target is running. */
	boolean isActive();

	/** The target can be infiltrated. */
	boolean canInfiltrate();
}
