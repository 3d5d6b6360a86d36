/*
 * Construction screen for category 0. The three alliance buildings go through a BuildPickerDialog
 * instead of the normal tier build. This fragment is the picker's listener, and a
 * ConstructionPickerDismissListener clears its isDialogShowing flag on dismiss. The listener
 * method buildTownHallItem sends a build with the chosen subcategory to service 0.
 */
package app.build2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.BuildingType;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;

/**
 * Town Hall fragment.
 *
 */
public class TownHallFragment extends ConstructionFragment implements BuildPickerDialog.ConstructionPickerListener {

    @Override
    public final String getTitle() {
        return getSafeString(R.string.town_hall);
    }

    @Override
    public final int getCategory() {
        return 0;
    }

    @Override
    public final void buildItemTier2(int category, ItemsItem item) {
        int itemId = item.getItemId();

        // Only these three ids open the picker; any other item takes the inherited build path.
        if (itemId == BuildingType.ALLIANCE_TOWERS.getId()
                || itemId == BuildingType.ALLIANCE_MOAT.getId()
                || itemId == BuildingType.ALLIANCE_CURTAIN_WALL.getId()) {

            BuildPickerDialog dialog = BuildPickerDialog.newInstance(item);
            dialog.listener = this;
            dialog.addDismissListener(new ConstructionPickerDismissListener(this));
            dialog.show(getFragmentManager(), "construction_build_picker_dialog");
        } else {
            super.buildItemTier2(category, item);
        }
    }

    @Override
    public final void buildTownHallItem(int subcategory, ItemsItem item) {
        dynamicViewsCount++;
        // The category is fixed at 0 rather than taken from getCategory.
        controller.getService(0).buildItem(0, item.getItemId(), subcategory);
    }
}
