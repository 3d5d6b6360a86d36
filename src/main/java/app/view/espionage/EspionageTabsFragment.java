/*
 * Builds the espionage tab host. It supplies the screen title, passes a history-log flag from the
 * fragment's params to its controller on each refresh, and assembles the tab adapter. The adapter
 * always holds the alliance holding and counter-espionage tabs, adds a scouting tab under a
 * condition, and gives each tab a button titled by the tab's class.
 */
package app.view.espionage;

import android.view.View;

import app.controller.ScreenNavigator;
import app.spy.callback.EspionageTabController;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public class EspionageTabsFragment extends TabHostFragment {
    @Override
    public final String getTitle() {
        return getStringRes(R.string.command_center_espionage_title);
    }

    @Override
    public final void refreshViewContent() {
        super.refreshViewContent();
        // The flag is recomputed on every refresh after the base refresh runs. It is true only
        // while params exist and contain the history-log key; null params or a missing key reset
        // it to false. The cast requires the controller to be an EspionageTabController.
        if (params != null && params.containsKey("in_espionage_history_log")) {
            ((EspionageTabController) controller).loadLog = true;
        } else {
            ((EspionageTabController) controller).loadLog = false;
        }
    }
    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        // Capacity 2 covers the fixed tabs, and the list grows to three when scouting is added.
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabContents = new ArrayList(2);
        AllianceHoldingPresenter espionageHoldingFragment = new AllianceHoldingPresenter();
        // The holding presenter receives a reference back to this host.
        espionageHoldingFragment.tabHost = this;
        tabContents.add(espionageHoldingFragment);
        tabContents.add(new CounterEspionageFragment());
        // Scouting appears only when NomadFlags.nomad is false and the current village type is none of the
        // listed values. Otherwise the adapter gets two tabs.
        if (!NomadFlags.nomad && PelriRelV6App.currentVillageType != 4 &&
                PelriRelV6App.currentVillageType != 22 &&
                PelriRelV6App.currentVillageType != 21 &&
                PelriRelV6App.currentVillageType != 5 &&
                PelriRelV6App.currentVillageType !=3) {
            tabContents.add(new ScoutingFragment());
        }
        return new TabHostFragment.TabAdapter(tabContents) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tabContent) {
                // The three checks are independent, so a tab of any other class leaves tabTitle
                // null and that null goes to createTabButton.
                String tabTitle = null;
                if (tabContent instanceof AllianceHoldingPresenter) {
                    tabTitle = getStringRes(R.string.command_center_espionage_tab_title);
                }
                if (tabContent instanceof CounterEspionageFragment) {
                    tabTitle = getStringRes(R.string.command_center_counter_espionage_tab_title);
                }
                if (tabContent instanceof ScoutingFragment) {
                    tabTitle = getStringRes(R.string.command_center_scouting_tab_title);
                }
                return createTabButton(tabTitle);
            }
        };
    }

}
