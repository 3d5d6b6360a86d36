package org.pelrirel.android.v6.mvc.entity.cydaRio.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the cyda rio item data.
 */
public class CydaRioItemEntity extends CydaRioItemModel {

	private static final long serialVersionUID = 1L;

	private int id;
	public String type;
	private String name;
	public int currentLevel;
	public int requirementsLevel;
	public Integer[] requireAvailableLevels;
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

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/** The item's current level. */
	public int getLevel() {
		return currentLevel;
	}

	/** The levels whose requirements can be shown (the server's "requireAvailableLevels"). */
	public Integer[] getLevels() {
		return requireAvailableLevels;
	}

	/** The level whose requirements are shown first (the server's "requirementsLevel"). */
	public int getDefaultLevel() {
		return requirementsLevel;
	}

	public CydaRioRequirementEntity[] getRequirements() {
		return requirements;
	}
}
