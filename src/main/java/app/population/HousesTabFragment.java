/*
 * Hosts the houses tabs: the current-village view always, and the empire-wide list only when the
 * player has more than one province, with a button label chosen per tab.
 */
package app.population;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

import app.mvc.model.Presenter;
import presenter.TabbedPresenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class HousesTabFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>(2);
        tabs.add(new HousesCurrentView());
        if (PelriRelV6App.hasMultipleProvinces()) {
            tabs.add(new EmpireHousesFragment());
        }
        return new TabAdapter(tabs) {

            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // Any tab that is not a HousesCurrentView, which here can only be the empire tab,
                // gets the empire label.
                if (tab instanceof HousesCurrentView) {
                    return createTabButton(getStringRes(R.string.houses_tab_current));
                } else {
                    return createTabButton(getStringRes(R.string.empire));
                }
            }
        };
    }

    @Override
    public final void applyParams(Bundle params) {
        // The base class handles the params first; then the controller, which must be a
        // TabbedPresenter, is told the selected index.
        super.applyParams(params);
        ((TabbedPresenter) controller).updateTab(selectedIndex);
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.houses_name);
    }
}
