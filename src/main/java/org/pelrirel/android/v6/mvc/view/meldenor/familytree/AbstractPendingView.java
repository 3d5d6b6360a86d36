/*
 * Shows pending people in a three-column layout, with a button under each person only for the own
 * family, and leaves the screen when nothing is pending.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.PendingController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;

/**
 * AbstractPendingView extends {@link AbstractThreeColumnView}
 */
public abstract class AbstractPendingView extends AbstractThreeColumnView<PendingEntity, PendingController> {

    @Override
    public void onChildLayoutReady(View view) {
        // Binds the layout that onRefreshUi in the base class clears and fills, so it must be set
        // before any refresh.
        threeColumnLayout = (ThreeColumnLayout) view.findViewById(R.id.other_sets);
    }

    @Override
    public void onRefreshUi() {
        // A model with no user name counts as the own family.
        isOwnfamily = model.getUserName() == null;
        super.onRefreshUi();

    }

    @Override
    public int getViewId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    protected void onEmptyView() {
        super.onEmptyView();
        onBackPressed();
    }

    /**
     * @return text of the button shown under each person
     */
    @Override
    protected abstract String getButtonText();

}
