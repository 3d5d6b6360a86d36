/*
 * Town hall build screen for category 0. The three alliance building types open a construction
 * picker dialog instead of building at once, and confirming in that picker sends the build with
 * the chosen type id. Every other item goes through the parent's build path. A dismiss listener
 * resets actionInProgress whenever the picker closes.
 */
package build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public class TownHallBuildFragment extends BuildScreenBase implements BuildConstructionPickerDialog.ConstructionPickerCallback {

    @Override
    public String getTitle() {
        return getStringRes(R.string.town_hall);
    }

    @Override
    public int getCategoryId() {
        return 0;
    }

    @Override
    public void buildItem2(int category, BuildScreenEntity.ItemsItem item) {
        int itemId = item.getItemId();
        if (itemId == BuildScreenEntity.BuildingType.ALLIANCE_TOWERS.getId()
                || itemId == BuildScreenEntity.BuildingType.ALLIANCE_MOAT.getId()
                || itemId == BuildScreenEntity.BuildingType.ALLIANCE_CURTAIN_WALL.getId()) {
            BuildConstructionPickerDialog quickBuildDialog = BuildConstructionPickerDialog.newInstance(item);
            quickBuildDialog.callback = this;
            quickBuildDialog.addDismissListener(new ConstructionPickerDismissListener(this));
            quickBuildDialog.show(getFragmentManager(), "construction_build_picker_dialog");
        } else {
            super.buildItem2(category, item);
        }
    }

    /**
     * Raises pendingBuildCount before sending, then passes the typeId chosen in the picker
     * together with the item id.
     */
    @Override
    public void onConstructionConfirmed(int typeId, BuildScreenEntity.ItemsItem item) {
        pendingBuildCount++;
        controller.getBuildScreenService(getCategoryId()).buildItem(getCategoryId(), item.getItemId(), typeId);
    }
}
