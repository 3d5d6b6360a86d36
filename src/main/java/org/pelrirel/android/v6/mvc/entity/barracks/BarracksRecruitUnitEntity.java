/*
 * Carries one unit for recruiting by reusing the recruit entity's UnitsItem and AvailableResources
 * types, so changing those nested classes changes this entity's serialized form too.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksRecruitUnitEntity extends BaseEntity {

	private static final long serialVersionUID = -6125036933889362628L;
	public BarracksRecruitEntity.GroupsItem.UnitsItem unit;
	public int availableUnits;
	public int unitsPerTraining;
	public int barracksType;
	public BarracksRecruitEntity.AvailableResources availableResources;
	public boolean isSiegeWorkshop;
	public boolean isInTutorial;
}
