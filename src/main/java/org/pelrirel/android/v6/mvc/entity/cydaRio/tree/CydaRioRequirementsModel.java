package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One cyda rio requirements model of the server data.
 */
public class CydaRioRequirementsModel extends BaseEntity {

	private CydaRioRequirementModel[] requirements;

	public CydaRioRequirementModel[] getRequirements() {
		return requirements;
	}
}
