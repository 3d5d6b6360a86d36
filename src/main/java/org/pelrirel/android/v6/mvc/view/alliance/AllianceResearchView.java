/*
 * Reuses the build screen for alliance research. Only the title, the start and cancel button
 * texts, each item's category label and the category number differ from the parent view.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;

public class AllianceResearchView extends BuildScreenView {
    @Override
    public String getTitle() {
        return getStringRes(R.string.my_alliance_researches);
    }

    @Override
    public int updateSettlementInfo() {
        return R.string.start_research;
    }

    @Override
    public int getItemCategory(BuildScreenEntity.ItemsItem listItem) {
        // Every item gets the same research label, whatever its contents.
        return R.string.research;
    }

    @Override
    public int getCancelButtonTextId() {
        return R.string.cancel_research;
    }

    @Override
    public int getCategory() {
        return 8;
    }
}
