/*
 * Gives research building screens research wording for their start, upgrade and cancel buttons;
 * the upgrade label ignores the item and is the same for all.
 */
package app.build2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class ResearchBuildingBase extends BuildScreenFragment {
    @Override
    public final int getCancelTextRes() {
        return R.string.cancel_research;
    }

    @Override
    public final int getUpgradeTextRes(BuildScreenEntity.ItemsItem item) {
        return R.string.research;
    }

    @Override
    public final int getStartTextRes() {
        return R.string.start_research;
    }
}
