/*
 * Base for build-category screens. It fixes back handling, the settlement flag, the start and
 * cancel button texts and the per-item action label. After each model update it stores the
 * screen's category id under "category" in a new params bundle. EconomyBuildFragment, for example,
 * adds only a title and a category id.
 */
package build;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

/**
 * Base view for the build screens.
 */
public abstract class BuildScreenBase extends BuildScreenFragment2 {

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final void updateModel(BuildScreenEntity result) {
        // Calls the parent first, then passes setParams a bundle holding only the category id,
        // such as 3 for the economy screen.
        super.updateModel(result);
        Bundle bundle = new Bundle();
        bundle.putInt("category", getCategoryId());
        setParams(bundle);
    }

    @Override
    public final int getCancelButtonTextId() {
        return R.string.cancel_building;
    }

    @Override
    public final int getItemTypeIndex(BuildScreenEntity.ItemsItem currItem) {
        int resId;
        // Returns the upgrade label only for upgradable items that are already built; level 0 or
        // non-upgradable items get construct.
        if (currItem.getUpgradable() && currItem.getLevel() > 0) {
            resId = R.string.town_hall_upgrade;
        } else {
            resId = R.string.town_hall_construct;
        }
        return resId;
    }

    @Override
    public final int getStartButtonTextId() {
        return R.string.start_building;
    }
}
