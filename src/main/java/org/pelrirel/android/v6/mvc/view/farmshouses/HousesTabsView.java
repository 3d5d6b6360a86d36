/*
 * Builds the houses screen as a tab host with one or two tabs. createTabAdapter fills a list of
 * views and wraps it in a TabAdapter that labels each tab button. The empire tab is added only
 * when the app reports multiple provinces. On refresh the controller is told to select
 * selectedTabIndex, so the chosen tab is restored after data reloads.
 */
package org.pelrirel.android.v6.mvc.view.farmshouses;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class HousesTabsView extends TabHostFragment {
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final TabAdapter createTabAdapter() {
        // Capacity 2 is the most tabs the code below can add; the current view is always added
        // first, so index 0 is always that tab.
        List<PopupView> tabs = new ArrayList<PopupView>(2);
        tabs.add(new HousesCurrentView());

        if (PelriRelV6App.hasMultipleProvinces()) {
            tabs.add(new HousesEmpireView());
        }

        return new TabAdapter(tabs) {
            @SuppressWarnings("rawtypes")
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
                String name;
                // Every tab that is not a HousesCurrentView gets the empire label, so a new tab
                // type would need its own branch here.
                if (item instanceof HousesCurrentView) {
                    name = getStringRes(R.string.houses_tab_current);
                } else {
                    name = getStringRes(R.string.empire);
                }
                Button bt = createTabButton(name);

                return bt;
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.houses_name);
    }

    @Override
    public final void onRefresh(Bundle data) {
        // The superclass refresh runs first; the cast then requires the controller to be a
        // TabHostController, or it throws ClassCastException.
        super.onRefresh(data);
        ((TabHostController) controller).selectTab(selectedTabIndex);
    }
}
