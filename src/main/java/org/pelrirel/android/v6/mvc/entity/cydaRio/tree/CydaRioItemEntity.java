/*
 * Describes one node of the cyda rio tree: its id, type and name, its current level, a
 * requirements level, requireAvailableLevels and its requirement entries.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the cyda rio item data.
 */
public class CydaRioItemEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int id;
	public String type;
	private String name;
	public int currentLevel;
	public int requirementsLevel;
	/**
	 * Integer[] rather than int[], so entries can be null, and unboxing a null entry throws
	 * NullPointerException.
	 */
	public Integer[] requireAvailableLevels;
	/**
	 * Null until setRequirements is called.
	 */
	public CydaRioRequirementEntity[] requirements;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public void setRequirementsLevel(int requirementsLevel) {
		this.requirementsLevel = requirementsLevel;
	}

	public void setRequireAvailableLevels(Integer[] requireAvailableLevels) {
		this.requireAvailableLevels = requireAvailableLevels;
	}

	public void setRequirements(CydaRioRequirementEntity[] requirements) {
		this.requirements = requirements;
	}
}
