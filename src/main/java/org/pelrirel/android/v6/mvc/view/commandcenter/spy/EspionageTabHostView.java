/*
 * Builds the espionage tab host with an all-targets tab, a counter-espionage tab and, unless the
 * current settlement type is 22, 21, 5 or 3, a scouting tab. Each tab button's title is chosen
 * from the tab's class.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class EspionageTabHostView extends TabHostView {

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        TabAdapter adapter = new TabAdapter(tabs) {

            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // The title is chosen by instanceof; a tab of any other class gets a null title.
                String tabTitle = null;
                if (item instanceof EspionageAllTabView) {
                    tabTitle = getStringRes(R.string.command_center_espionage_tab_title);
                }
                if (item instanceof CounterEspionageTabView) {
                    tabTitle = getStringRes(R.string.command_center_counter_espionage_tab_title);
                }
                if (item instanceof EspionageScoutingTabView) {
                    tabTitle = getStringRes(R.string.command_center_scouting_tab_title);
                }
                Button tab = createButtonTab(tabTitle);
                return tab;
            }
        };
        return adapter;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.command_center_espionage_title);
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
                2);
        addEspionageAllTabView(tabs);
        tabs.add(new CounterEspionageTabView());
        addScountingTabView(tabs);
        return tabs;
    }

    private void addEspionageAllTabView(List<IOTab<? extends Serializable, ? extends IOController>> tabs) {
        EspionageAllTabView espionageView = new EspionageAllTabView();
        // The all-targets tab needs the host to hide its loading dialog when results arrive.
        espionageView.setParent(this);
        tabs.add(espionageView);
    }

    private void addScountingTabView(List<IOTab<? extends Serializable, ? extends IOController>> tabs) {
        // The settlement type is read once, when the tabs are created.
        int currentSettlementType = PelriRelV6App.getCurrentSettlementType();
        // scouting is not offered for these settlement types
        if (currentSettlementType != 22
                && currentSettlementType != 21
                && currentSettlementType != 5
                && currentSettlementType != 3) {
            tabs.add(new EspionageScoutingTabView());
        }
    }

}
