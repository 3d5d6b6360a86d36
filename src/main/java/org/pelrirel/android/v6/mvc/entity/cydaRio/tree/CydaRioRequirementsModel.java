package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import java.io.Serializable;

/**
 * One cyda rio requirements model of the server data.
 */
public class CydaRioRequirementsModel implements Serializable {

	private CydaRioRequirementModel[] requirements;

	public CydaRioRequirementModel[] getRequirements() {
		return requirements;
	}
}
