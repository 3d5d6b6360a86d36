/*
 * Carries the requirements answer: the level numbers that are available and the requirement
 * entries, each a CydaRioRequirementEntity; setters fill both arrays and callers read the public
 * fields.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the cyda rio requirements data.
 */
public class CydaRioRequirementsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer elements, so an entry can be null, unlike an int array.
	 */
	public Integer[] availableLevels;
	public CydaRioRequirementEntity[] requirements;

	public void setAvailableLevels(Integer[] availableLevels) {
		this.availableLevels = availableLevels;
	}

	public void setRequirements(CydaRioRequirementEntity[] requirements) {
		this.requirements = requirements;
	}
}
