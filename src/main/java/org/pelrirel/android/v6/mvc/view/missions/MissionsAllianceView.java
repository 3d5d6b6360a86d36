/*
 * Lists alliance missions in three categories, added in this order through
 * addPersonalCategoryById, each titled by a string resource: attacks upon my alliance, the
 * alliance's army missions, and relocation missions. isUnderAttack always returns false and
 * updateSettlementInfo returns 2.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.missions.MissionsController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

public class MissionsAllianceView<E extends MissionsAllianceEntity, C extends MissionsController> extends
		MissionsListFragment<E, C> {
	@Override
	protected final boolean isUnderAttack() {
		return false;
	}

	@Override
	protected final void prepareData() {
		// Each array is paired with its own category title before the next is added.
		MissionsAllianceEntity.AttacksUponMyAllianceItem[] attacksUponMyAlliance = model.getAttacksUponMyAlliance();
		addPersonalCategoryById(attacksUponMyAlliance, R.string.missions_alliance_attacks_upon_me_categorty);

		MissionsAllianceEntity.AllianceArmyMissionsItem[] armyMissions = model.getAllianceArmyMissions();
		addPersonalCategoryById(armyMissions, R.string.missions_alliance_my_army_missions_categorty);

		MissionsAllianceEntity.AllianceRelocationMissionsItem[] relocationMissions = model.getAllianceRelocationMissions();
		addPersonalCategoryById(relocationMissions, R.string.missions_alliance_relocation_missions_categorty);
	}

	@Override
	protected final int updateSettlementInfo() {
		return 2;
	}
}
