package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One cyda rio requirement model of the server data.
 */
public class CydaRioRequirementModel extends BaseEntity {

	public int id;
	public String name;
	public int level;

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}
}
