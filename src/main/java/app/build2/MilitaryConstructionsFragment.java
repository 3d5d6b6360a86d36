/*
 * Military construction list screen for group 4 that decides how each build starts. Towers, moat
 * and curtain wall open a BuildPickerDialog with this fragment as its listener. Great towers first
 * check the diamond cost, and all other types use the parent's flow.
 */
package app.build2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public class MilitaryConstructionsFragment extends ConstructionFragment
        implements BuildPickerDialog.ConstructionPickerListener {
    @Override
    public final int getGroupId() {
        return 4;
    }

    @Override
    public final void buildItemTier2(int position, BuildScreenEntity.ItemsItem item) {
        final int typeId = item.getBuildingTypeId();
        if (typeId == BuildScreenEntity.BuildingType.TOWERS.getId() ||
            typeId == BuildScreenEntity.BuildingType.MOAT.getId() ||
            typeId == BuildScreenEntity.BuildingType.CURTAIN_WALL.getId()
        ) {
            BuildPickerDialog picker = BuildPickerDialog.newInstance(item);
            picker.listener = this;
            // DismissResetListener clears pickerShowing again when the picker closes.
            picker.addDismissListener(new DismissResetListener(this));
            picker.show(getFragmentManager(), "construction_build_picker_dialog");

        } else if (typeId == BuildScreenEntity.BuildingType.GREAT_TOWERS.getId()) {
            final long prefab = item.getDiamonds();
            long diamonds = model.getAvailableDiamonds();
            // The check is strictly greater: a cost of 50 with 30 available shows the not-enough
            // dialog, while 30 with 30 builds; the cost is narrowed to int for that dialog.
            if (prefab > diamonds) {
                showNotEnoughDiamondsDialog((int) prefab, diamonds);
            } else super.buildItemTier2(position, item);
        } else super.buildItemTier2(position, item);
    }

    @Override
    public final void onBuildClicked(int position, BuildScreenEntity.ItemsItem item) {
        // The counter is raised before the request is sent; category 4 matches getGroupId.
        buildRequestCount++;
        BuildScreenController controller = this.controller;
        controller.getCategoryController(4)
                .buildItem(4, item.getBuildingTypeId(), position);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.military_constructions);
    }
}
