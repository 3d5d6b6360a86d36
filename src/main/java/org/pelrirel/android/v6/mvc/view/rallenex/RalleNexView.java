/*
 * Hosts the battle report as tabs: result, armies and, only when params has has_generals_tab set
 * true, generals. On each refresh it copies the report id, the battle-of-the-day flag and the
 * simulation flag from params into the RalleNexController. A value is copied only when its key is
 * present, so the controller keeps its earlier value otherwise.
 */
package org.pelrirel.android.v6.mvc.view.rallenex;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter2.RalleNexController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class RalleNexView extends TabHostFragment {
	/**
	 * Set by RalleNexResultView whenever it adds a simulate button.
	 */
	public boolean simulationAdded;

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();

        // The casts below require the controller to be a RalleNexController.
        if (params.containsKey("military_report_id")) {
            int id = params.getInt("military_report_id");
            ((RalleNexController) controller).reportId = id;
        }
        if (params.containsKey("battle_of_the_day")) {
            boolean battleOfTheDay = params.getBoolean("battle_of_the_day");
            ((RalleNexController) controller).battleOfTheDay = battleOfTheDay;
        }
        if (params.containsKey("simulation_battle")) {
            boolean isSimulation = params.getBoolean("simulation_battle");
            ((RalleNexController) controller).simulation = isSimulation;
        }
    }

    @Override
    public TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> popupViews = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
        popupViews.add(new RalleNexResultView());
        popupViews.add(new RalleNexArmiesView());
        // A missing params bundle or a missing or false flag leaves out the generals tab.
        if (params != null && params.containsKey("has_generals_tab") && params.getBoolean("has_generals_tab")) {
            popupViews.add(new RalleNexGeneralsFragment());
        }
        TabAdapter tabAdapter = new TabAdapter(popupViews) {
            @Override
            public View createTabView(PopupView<? extends Serializable, ? extends Controller> popupView) {
                // The tab title is chosen by the fragment's type, matching the three types added
                // above.
                String tabTitle = null;
                if (popupView instanceof RalleNexResultView) {
                    tabTitle = getStringRes(R.string.military_report_result);
                } else if (popupView instanceof RalleNexArmiesView) {
                    tabTitle = getStringRes(R.string.military_report_armies);
                } else if (popupView instanceof RalleNexGeneralsFragment){
                    tabTitle = getStringRes(R.string.military_report_generals);
                }
                Button tab = createTabButton(tabTitle);
                return tab;
            }

        };
        return tabAdapter;
    }

	@Override
    public String getTitle() {
        return getStringRes(R.string.military_report);
    }
}
