package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

/**
 * Common view of the great person data.
 */
public interface IGreatPerson {

	int getType();

	int getId();

	boolean getIsOnMission();

	boolean getHaveChildren();
}
