/*
 * Hosts the farms tabs. The current-holding tab is always present, and the empire tab is added
 * only when the player has multiple provinces. Each tab's label is chosen by its type, and every
 * refresh asks the ForkedViewController to show the selected tab.
 */
package app.population;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.controller.ForkedViewController;
import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public class FarmsTabsFragment extends TabHostFragment {
    @Override
    public String getTitle() {
        return getStringRes(R.string.farms_farms);
    }

    /**
     * The controller must be a ForkedViewController. It re-shows selectedTab only after the base
     * refresh has run.
     */
    @Override
    public void onRefresh(Bundle savedInstanceState) {
        super.onRefresh(savedInstanceState);
        ForkedViewController fragmentController =
                (ForkedViewController) controller;
        fragmentController.showTab(selectedTab);
    }

    @Override
    public TabAdapter createTabAdapter() {
        ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>
                tabs = new ArrayList<>(2);
        tabs.add(new FarmsCurrentFragment());
        if (PelriRelV6App.hasMultipleProvinces()) {
            tabs.add(new FarmsEmpireFragment());
        }
        return new TabAdapter(tabs) {
            @Override
            public View createTabView(
                    TabContent<? extends Serializable, ? extends ScreenNavigator> item) {
                final String text;
                // Any tab other than FarmsCurrentFragment gets the empire label.
                if (item instanceof FarmsCurrentFragment) {
                    text = getStringRes(R.string.farms_tab_current);
                } else {
                    text = getStringRes(R.string.empire);
                }
                return createTabButton(text);
            }
        };
    }
}
