/*
 * Builds military constructions under category 4. Towers, moat and curtain wall go through a
 * quantity picker, great towers first get a diamond price check, and everything else goes to the
 * base build flow.
 */
package build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.BuildingType;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;

/**
 * The screen for building military constructions.
 */
public class MilitaryConstructionsScreen extends BuildScreenBase implements BuildConstructionPickerDialog.ConstructionPickerCallback {

	@Override
	public final String getTitle() {
		return getString(R.string.military_constructions);
	}

	@Override
	public final int getCategoryId() {
		return 4;
	}

	@Override
	public final void buildItem2(int level, ItemsItem buildItem) {
		// Walls, Towers, Moat require a dialog to choose how many to build
		int itemType = buildItem.getType();

		if (itemType == BuildingType.TOWERS.getId()
				|| itemType == BuildingType.MOAT.getId()
				|| itemType == BuildingType.CURTAIN_WALL.getId()) {
			// Open the picker dialog for multi-purchase types
			BuildConstructionPickerDialog dialog = BuildConstructionPickerDialog.newInstance(buildItem);
			// Setting this screen as the callback satisfies the picker's cast to
			// ConstructionPickerCallback. The dismiss listener clears actionInProgress whether or
			// not a count was confirmed.
			dialog.callback = this;
			dialog.addDismissListener(new ResetOnDismissListener(this));
			dialog.show(getFragmentManager(), "construction_build_picker_dialog");
		} else if (itemType == BuildingType.GREAT_TOWERS.getId()) {
			// Great Towers costs diamonds — check before building
			long price = buildItem.getDiamonds();
			long diamonds = model.getAvailableDiamonds();
			// Building goes ahead only when the price does not exceed the available diamonds. For
			// example, a price of 50 with 40 available shows the shortage dialog.
			if (price > diamonds) {
				showNotEnoughDiamonds((int) price, (int) diamonds);
			} else {
				super.buildItem2(level, buildItem);
			}
		} else {
			super.buildItem2(level, buildItem);
		}
	}

	@Override
	public final void onConstructionConfirmed(int quantity, ItemsItem item) {
		// The whole quantity goes in one request with category 4, the same id that getCategoryId
		// returns.
		pendingBuildCount ++;
		this.controller.getBuildScreenService(4).buildItem(4, item.getType(), quantity);
	}
}
