/*
 * Lists one other player's missions as a single category titled with the "userName" param;
 * isUnderAttack returns false and updateSettlementInfo returns 3.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.mvc.controller.missions.MissionsController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

public class MissionsAllyView extends MissionsListFragment<MissionsAllyEntity, MissionsController> {
	@Override
	protected final boolean isUnderAttack() {
		return false;
	}

	@Override
	protected final void prepareData() {
		// A null model adds nothing. A present model requires "userName" and throws without it.
		if (model instanceof MissionsAllyEntity) {
			MissionsAllyEntity.MissionsItem[] personalMissions = model.getMissions();
			if (!params.containsKey("userName")) {
				throw new IllegalArgumentException("Missing param");
			}
			String userName = params.getString("userName");
			addPersonalCategory(personalMissions, userName);
		}
	}

	@Override
	protected final int updateSettlementInfo() {
		return 3;
	}
}
