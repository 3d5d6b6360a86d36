/*
 * Holds one requirement from a server answer: an id, a name and a level, each filled through its
 * own setter and read back through the public fields.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the cyda rio requirement data.
 */
public class CydaRioRequirementEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public int level;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
