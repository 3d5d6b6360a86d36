/*
 * Ally tab: lists one player's missions in a single section titled with that player's name, never
 * under attack.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

public class MissionsAllyView extends MissionsAbstractTabView<MissionsAllyEntity, MissionsTabController> {

	@Override
	protected boolean getIsUderAttack() {
		return false;
	}

	@Override
	protected void addCategories() {

		MissionsAllyEntity.MissionsItem[] allyMission = model.getMissions();

		// The userName argument titles the section; without it addCategories throws.
		if (!params.containsKey("userName")){
			throw new IllegalArgumentException("Missing param");
		}
		String userName = params.getString("userName");
		addCategory(allyMission, userName);
	}

	@Override
	protected int getType() {
		return TYPE_ALLY;
	}
}
