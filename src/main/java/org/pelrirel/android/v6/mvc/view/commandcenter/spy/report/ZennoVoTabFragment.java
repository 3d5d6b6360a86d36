/*
 * Hosts the spy report as tabs. onCreate copies the mission id, the last-report flag and a
 * nomad-camp flag from params into the controller. createTabAdapter always builds the report tab
 * and adds a general tab only when params say has_general, and both tabs receive this fragment's
 * params. onCreate reads params without a null check, so they must be set before the fragment is
 * created.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.spy.report.ZennoVoTabController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class ZennoVoTabFragment extends TabHostFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as 0 here, and the same holds for the report type below.
        int missionId = this.params.getInt("spy_mission_id");
        boolean isLastReport = this.params.getBoolean("is_last_report");
        // Only report type 5 turns on the controller's isNomadCamp flag; any other value leaves it
        // false.
        int reportType = this.params.getInt("spy_report_type");
        ((ZennoVoTabController) this.controller).isLastReport = isLastReport;
        ((ZennoVoTabController) this.controller).missionId = missionId;
        ((ZennoVoTabController) this.controller).isNomadCamp = reportType == 5;
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        // A capacity of 2 matches the most tabs this adapter can hold.
        List list = new ArrayList(2);
        ZennoVoView r = new ZennoVoView();
        r.setParams(this.params);
        list.add(r);
        // The general tab is added only when has_general is present and true, so an absent key or
        // false gives a single report tab.
        if (this.params != null && this.params.containsKey("has_general") && this.params.getBoolean("has_general")) {
            GeneralReportView g = new GeneralReportView();
            g.setParams(this.params);
            list.add(g);
        }
        return new TabHostFragment.TabAdapter(list) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> popupView) {
                // Any tab that is not the ZennoVoView gets the general title.
                String title;
                if (popupView instanceof ZennoVoView) {
                    title = ZennoVoTabFragment.this.getStringRes(R.string.espionage_spy_report);
                } else {
                    title = ZennoVoTabFragment.this.getStringRes(R.string.espionage_general);
                }
                // Both branches wrap their title in the same tab button.
                return ZennoVoTabFragment.this.createTabButton(title);
            }
        };
    }

    @Override
    public final String getTitle() {
        // The host title uses the same string as the report tab.
        return getStringRes(R.string.espionage_spy_report);
    }
}
