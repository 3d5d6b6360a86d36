package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

/**
 * Common view of the requirements data.
 */
public interface IRequirements extends Serializable {

	int getId();

	int getLevel();

	String getName();
}
