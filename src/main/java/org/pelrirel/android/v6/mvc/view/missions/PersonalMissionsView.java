/*
 * Fills the personal missions list from the model entity with six titled categories, in fixed call
 * order. Attacks upon me, army, relocation and conquest arrays go through the by-id helper.
 * Transport and gold transfer use the transport helper. The view also reports the model's
 * under-attack flag and returns a fixed settlement-info value.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.missions.MissionsController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

public class PersonalMissionsView<E extends MissionsPersonalEntity, C extends MissionsController> extends
		MissionsListFragment<E, C> {

	@Override
	protected final void prepareData() {
		// The first four categories share addPersonalCategoryById, so their items are handled
		// alike.
		MissionsPersonalEntity.AttacksUponMeItem[] items1 = model.getAttacksUponMe();
		addPersonalCategoryById(items1, R.string.missions_personal_attacks_upon_me_title);

		MissionsPersonalEntity.ArmyMissionsItem[] items2 = model.getArmyMissions();
		addPersonalCategoryById(items2, R.string.missions_personal_my_army_title);

		MissionsPersonalEntity.RelocationMissionsItem[] items3 = model.getRelocationMissions();
		addPersonalCategoryById(items3, R.string.missions_personal_my_relocations_title);

		MissionsPersonalEntity.ConquestMissionsItem[] items4 = model.getConquestMissions();
		addPersonalCategoryById(items4, R.string.missions_personal_my_conquest_title);

		// Transport and gold transfer items go to addTransportCategory instead of the by-id
		// helper.
		MissionsPersonalEntity.TransportMissionsItem[] items5 = model.getTransportMissions();
		addTransportCategory(items5, R.string.missions_personal_my_transport_title);

		MissionsPersonalEntity.GoldTransferMissionsItem[] items6 = model.getGoldTransferMissions();
		addTransportCategory(items6, R.string.missions_personal_my_gold_transfer_title);
	}

	/**
	 * Returns 1 whatever the model holds.
	 */
	@Override
	protected final int updateSettlementInfo() {
		return 1;
	}

	/**
	 * Reads straight from model, so model must be set before this is called.
	 */
	@Override
	protected final boolean isUnderAttack() {
		return model.isUnderAttack();
	}
}
