package org.pelrirel.android.v6.mvc.entity.build;

/**
 * Common view of the requirements data.
 */
public interface IRequirements {

	int getId();

	int getLevel();

	String getName();
}
