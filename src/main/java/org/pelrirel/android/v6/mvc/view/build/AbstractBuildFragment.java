/*
 * Specializes the build screen for building categories. Each model update passes the subclass's
 * category number as the "category" screen parameter. The start and cancel buttons get building
 * texts, and each item is labelled as an upgrade or a construction.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class AbstractBuildFragment extends BuildScreenView {

	@Override
	public final void updateModel(BuildScreenEntity model) {
		super.updateModel(model);
		Bundle params = new Bundle();
		int category = getCategory();
		params.putInt("category", category);
		setParams(params);
	}

	@Override
	public final int updateSettlementInfo() {
		return R.string.start_building;
	}

	@Override
	public final int getCancelButtonTextId() {
		return R.string.cancel_building;
	}

	@Override
	public final int getItemCategory(BuildScreenEntity.ItemsItem item) {
		// An item counts as an upgrade only when it is upgradable and already at level 1 or more.
		// A level 0 item gets the construct label even if it is upgradable.
		return item.getUpgradable() && item.getLevel() > 0 ? R.string.town_hall_upgrade
				: R.string.town_hall_construct;
	}

	@Override
	protected boolean isRulesAvailable() {
		return true;
	}

	@Override
	protected final boolean usesSpecialState() {
		return true;
	}
}
