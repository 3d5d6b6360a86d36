/*
 * Abstract grid of candidate people built on MeldeNorListView, with FamilyTreeActionController as
 * its controller type. Action buttons appear only for the user's own empire, where userName is
 * null; for another player, a banner with the name inserted through LanguageUtils.formatText is
 * shown instead. The grid, the banner and its text are looked up in onChildLayoutReady, which must
 * run before onRefreshUi, and an empty list hides the grid and then closes the view if idle.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.FamilyTreeActionController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.util.LanguageUtils;

public abstract class PendingView extends MeldeNorListView<PendingEntity, FamilyTreeActionController> {

    private View otherEmperorView;
    private TextView otherEmperorText;

    @Override
    public final void onRefreshUi() {
        showActionButton = (model.userName == null);
        super.onRefreshUi();

        if (!showActionButton) {
            otherEmperorView.setVisibility(View.VISIBLE);
            String text = getStringRes(R.string.great_people_foreign_empire_candidates);
            String name = model.userName;
            text = LanguageUtils.formatText(text, name);
            otherEmperorText.setText(text);
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    public final void onChildLayoutReady(View childCoreView) {
        setsLayout = (ThreeColumnLayout) childCoreView.findViewById(R.id.other_sets);
        otherEmperorText = (TextView) childCoreView.findViewById(R.id.other_emperor);
        otherEmperorView = childCoreView.findViewById(R.id.other_emperor_view);
    }

    @Override
    protected final void hideList() {
        super.hideList();
        closeViewIfIdle();
    }

}
