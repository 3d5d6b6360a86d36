/*
 * Build screen for military constructions, category 4. Towers, moat and curtain wall open a picker
 * dialog where the player chooses how many times to build. The choice comes back through
 * onBuildPicked, which sends the build to the category 4 service. Every other item goes through
 * the base build flow.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public class MilitaryConstructionsFragment extends AbstractBuildFragment
		implements BuildPickerDialog.OnBuildPickedListener {

	@Override
	public final int getCategory() {
		return 4;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.military_constructions);
	}

	@Override
	protected final boolean isRulesAvailable() {
		return true;
	}

	@Override
	protected final void startBuild(int category, BuildScreenEntity.ItemsItem item) {
		int typeId = item.getType();

		if (typeId == BuildScreenEntity.BuildingType.TOWERS.getId()
				|| typeId == BuildScreenEntity.BuildingType.MOAT.getId()
				|| typeId == BuildScreenEntity.BuildingType.CURTAIN_WALL.getId()) {
			BuildPickerDialog dialog = BuildPickerDialog
					.newInstance(item);
			dialog.listener = this;
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

				@Override
				public final void onClose() {
					// Clears the busy flag when the picker closes, so the screen accepts new build
					// actions.
					actionInProgress = false;
				}
			});
			dialog.show(getFragmentManager(), BuildPickerDialog.TAG);
		} else {
			super.startBuild(category, item);
		}
	}

	@Override
	public final void onBuildPicked(BuildScreenEntity.ItemsItem item, int times) {
		// Counts one more pending build, then sends the request to the category 4 service with the
		// picked repeat count, for example 3 to build the item three times.
		pendingAddCount += 1;
		controller.getBuildScreenService(4).buildItem(4, item.getType(), times);
	}
}
