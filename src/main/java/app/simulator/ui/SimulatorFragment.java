/*
 * Hosts the simulator tabs. It creates three children in this order: SimulatorArmyFragment,
 * ParametersFragment and SimulatorFragment2. Each tab gets a button labelled according to its
 * type, and a null result is replaced by the host's own model before it is passed on.
 */
package app.simulator.ui;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

/**
 * Simulator screen with three tabs: army, parameters and generals.
 */
public class SimulatorFragment extends TabHostFragment {

    @Override
    public final void onResult(Serializable t, int actionId) {
        // A null result is swapped for model, so the base handling gets the host model instead of
        // null.
        super.onResult(t == null ? model : t, actionId);
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.simulator_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> list = new ArrayList<>();
        list.add(new SimulatorArmyFragment());
        list.add(new ParametersFragment());
        list.add(new SimulatorFragment2());
        // Tabs are labelled by instanceof checks. Any child that is neither of the first two types
        // gets the generals label.
        return new TabAdapter(list) {
            @Override
            public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                String tabName;
                if (tabChild instanceof SimulatorArmyFragment) {
                    tabName = getStringRes(R.string.simulator_army);
                } else if (tabChild instanceof ParametersFragment) {
                    tabName = getStringRes(R.string.simulator_parameters);
                } else {
                    tabName = getStringRes(R.string.simulator_generals);
                }
                return createTabButton(tabName);
            }
        };
    }
}
