/*
 * Base for the construction screens. On each model update it rewrites the arguments with the
 * subclass's category, and it allows cancelling and supplies the building labels.
 */
package app.build2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;

/**
 * Generic Constructions fragment.
 */
public abstract class ConstructionFragment extends BuildScreenFragment {

    @Override
    public final void updateModel(Serializable param) {
        // param must be a BuildScreenEntity, or the cast throws.
        super.updateModel((BuildScreenEntity) param);
        Bundle args = new Bundle();
        args.putInt("category", getCategory());
        updateArguments(args);
    }

    @Override
    public final boolean allowsCancel() {
        return true;
    }

    @Override
    public final int getCancelTextRes() {
        return R.string.cancel_building;
    }

    /**
     * Level 0 or a non-upgradable item reads construct; e.g. an upgradable item at level 3 reads
     * upgrade.
     */
    @Override
    public final int getUpgradeTextRes(ItemsItem item) {
        return item.isUpgradable() && item.getLevel() > 0 ? R.string.town_hall_upgrade : R.string.town_hall_construct;
    }

    @Override
    public final int getStartTextRes() {
        return R.string.start_building;
    }

    @Override
    public boolean hasTiers() {
        return true;
    }
}
