/*
 * Personal-missions tab that overrides the shared tab base's hooks: the under-attack flag comes
 * from the model, the six mission lists go in as titled sections, and the type is TYPE_PERSONAL.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

/**
 * The player's own missions tab, listed in six sections in a fixed order: attacks upon the player
 * first, gold transfers last.
 */
public class MissionsPersonalTabView<E extends MissionsPersonalEntity, C extends MissionsTabController>
		extends MissionsAbstractTabView<E, C> {

	@Override
	protected boolean getIsUderAttack() {
		// Unlike the alliance tab, which always answers false, this flag is read from the model.
		return model.isUnderAttack();
	}

	@Override
	protected void addCategories() {
		// Each section is one call pairing a model list with its title resource, so the order of
		// these calls is the order of the sections.
		addCategory(model.getAttacksUponMe(), R.string.missions_personal_attacks_upon_me_title);
		addCategory(model.getArmyMissions(), R.string.missions_personal_my_army_title);
		addCategory(model.getRelocationMissions(), R.string.missions_personal_my_relocations_title);
		addCategory(model.getConquestMissions(), R.string.missions_personal_my_conquest_title);
		addCategory(model.getTransportMissions(), R.string.missions_personal_my_transport_title);
		addCategory(model.getGoldTransferMissions(), R.string.missions_personal_my_gold_transfer_title);
	}

	@Override
	protected int getType() {
		// Tells the shared base which tab this is; the alliance tab answers TYPE_ALLIANCE here.
		return TYPE_PERSONAL;
	}
}
