/*
 * Carries one unit upgrade, reusing the upgrade entity's UnitsItem and AvailableResources, so
 * changing those nested classes changes this entity's serialized form.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksUpgradeUnitEntity extends BaseEntity {

	private static final long serialVersionUID = 1128262550161062149L;
	public BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade;
	public BarracksUpgradeEntity.AvailableResources availableResources;
	public int maxUnits;
	public int unitsPerTraining;
	public int barracksType;
}
