package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import java.io.Serializable;

/**
 * One cyda rio requirement model of the server data.
 */
public class CydaRioRequirementModel implements Serializable {

	private int id;
	private int level;

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}
}
