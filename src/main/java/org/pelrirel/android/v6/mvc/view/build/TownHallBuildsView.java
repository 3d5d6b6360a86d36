/*
 * Town Hall build tab, using category 0 and marked as a settlement view. The three alliance
 * building types open BuildPickerDialog to choose a level count, while other types use the
 * parent's startBuild.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

/**
 * Contains the buildings of the Town Hall.
 * 
 */
public class TownHallBuildsView extends AbstractBuildFragment implements
		BuildPickerDialog.OnBuildPickedListener {

	@Override
	public int getCategory() {
		return 0;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.town_hall);
	}

	@Override
	public boolean isSettlementView() {
		return true;
	}

	@Override
	protected void startBuild(int category, BuildScreenEntity.ItemsItem item) {
		if (item.getType() == BuildScreenEntity.BuildingType.ALLIANCE_TOWERS.getId()
				|| item.getType() == BuildScreenEntity.BuildingType.ALLIANCE_MOAT.getId()
				|| item.getType() == BuildScreenEntity.BuildingType.ALLIANCE_CURTAIN_WALL.getId()) {
			BuildPickerDialog dialog = BuildPickerDialog.newInstance(item);
			dialog.listener = this;
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public void onClose() {
					// Clears dialogOpen whenever the picker closes.
					dialogOpen = false;
				}
			});
			dialog.show(getFragmentManager(), BuildPickerDialog.TAG);
		} else {
			super.startBuild(category, item);
		}
	}

	@Override
	public void onBuildPicked(BuildScreenEntity.ItemsItem item, int levels) {
		// Counts a pending add, then sends the build for category 0 with the item's type and the
		// picked levels.
		pendingAddCount++;
		controller.getBuildScreenService(0).buildItem(0, item.getType(), levels);
	}
}
