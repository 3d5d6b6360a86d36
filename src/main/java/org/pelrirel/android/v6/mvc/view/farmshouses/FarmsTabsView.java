/*
 * Builds the farms dialog as a tab host. createTabAdapter always adds the current-settlement tab
 * and adds the empire tab only when PelriRelV6App reports multiple provinces. Each tab is titled
 * by the class of its view. onRefresh lets the base class refresh first and then reselects the
 * stored tab index through the controller.
 */
package org.pelrirel.android.v6.mvc.view.farmshouses;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class FarmsTabsView extends TabHostFragment {

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // The capacity of 2 matches the most tabs this method adds. The current tab is always
        // index 0, and index 1 exists only with multiple provinces.
        List<PopupView<? extends Serializable, ? extends Controller>> list =
                new ArrayList<>(2);
        list.add(new FarmsCurrentView());
        if (PelriRelV6App.hasMultipleProvinces()) {
            list.add(new FarmsEmpireView());
        }
        return new TabAdapter(list) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> view) {
                String title;
                // Any view that is not a FarmsCurrentView gets the empire title.
                if (view instanceof FarmsCurrentView) {
                    title = getStringRes(R.string.farms_tab_current);
                } else {
                    title = getStringRes(R.string.empire);
                }
                return createTabButton(title);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.farms_farms);
    }

    @Override
    public final void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        // selectedTabIndex is inherited. The controller must be a TabHostController or this cast
        // throws ClassCastException.
        TabHostController tabHostController = (TabHostController) controller;
        tabHostController.selectTab(selectedTabIndex);
    }
}
