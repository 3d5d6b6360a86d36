package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;


/**
 * Server answer with the cyda rio requirement data.
 */
public class CydaRioRequirementEntity extends CydaRioRequirementModel {

	private static final long serialVersionUID = 1L;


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
