/*
 * Town hall base that adds its subclass's category to the view params each time the model updates,
 * and supplies the building texts: the start and cancel button labels and a per-item label that
 * separates upgrades from new construction. Each subclass chooses its category through
 * getCategory.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class TownHallBuildScreenView extends BuildScreenView {

	private static final long serialVersionUID = -578528642632604750L;

	@Override
	public void updateModel(BuildScreenEntity entity) {
		super.updateModel(entity);
		Bundle bundle = new Bundle();
		bundle.putInt("category", getCategory());
		setParams(bundle);
	}

	@Override
	public int updateSettlementInfo() {
		return R.string.start_building;
	}

	@Override
	public int getCancelButtonTextId() {
		return R.string.cancel_building;
	}

	@Override
	public int getItemCategory(BuildScreenEntity.ItemsItem listItem) {
		// Upgrade text needs both the upgradable flag and a level above 0; an item at level 0
		// counts as new construction even when upgradable.
		boolean isUpgradeable = listItem.getUpgradable();
		return isUpgradeable && listItem.getLevel() > 0 ? R.string.town_hall_upgrade
				: R.string.town_hall_construct;
	}

	// Another version's hooks: BuildScreenView has none of these three, so nothing calls them.
	protected void onBuildItem(int category, int itemId) {
		controller.getBuildScreenService(category).buildItem(category, itemId, 1);
	}

	protected boolean isSwipable() {
		return true;
	}

	protected boolean getIsItSwipableListView() {
		return true;
	}

}
