package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

/**
 * The alliance missions tab, listed in three sections in a fixed order: attacks upon the alliance,
 * army missions, relocation missions. The alliance is never shown as under attack here.
 */
public class MissionsAllianceTabView<E extends MissionsAllianceEntity, C extends MissionsTabController>
		extends MissionsAbstractTabView<E, C> {

	@Override
	protected boolean getIsUderAttack() {
		return false;
	}

	@Override
	protected void addCategories() {
		addCategory(model.getAttacksUponMyAlliance(), R.string.missions_alliance_attacks_upon_me_categorty);
		addCategory(model.getAllianceArmyMissions(), R.string.missions_alliance_my_army_missions_categorty);
		addCategory(model.getAllianceRelocationMissions(), R.string.missions_alliance_relocation_missions_categorty);
	}

	@Override
	protected int getType() {
		return TYPE_ALLIANCE;
	}
}
