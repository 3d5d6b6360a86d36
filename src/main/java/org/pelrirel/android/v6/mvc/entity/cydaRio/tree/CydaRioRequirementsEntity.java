/*
 * Holds the requirements answer: the levels that can be picked and the requirement rows.
 * getRequirements is narrowed to CydaRioRequirementEntity and returns the array that
 * setRequirements fills.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

/**
 * Server answer with the cyda rio requirements data.
 */
public class CydaRioRequirementsEntity extends CydaRioRequirementsModel {

	private static final long serialVersionUID = 1L;

	public Integer[] availableLevels;
	public CydaRioRequirementEntity[] requirements;

	public void setAvailableLevels(Integer[] availableLevels) {
		this.availableLevels = availableLevels;
	}

	@Override
	public CydaRioRequirementEntity[] getRequirements() {
		return requirements;
	}

	public void setRequirements(CydaRioRequirementEntity[] requirements) {
		this.requirements = requirements;
	}
}
