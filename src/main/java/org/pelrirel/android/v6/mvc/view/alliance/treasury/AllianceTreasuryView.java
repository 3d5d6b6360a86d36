/*
 * Hosts the alliance treasury screen as two tabs, donating first and the list of all donations
 * second, under the treasury title. createTabAdapter builds both tab fragments in that order and
 * gives the adapter a tab-button factory that picks each title by the fragment's type.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class AllianceTreasuryView extends TabHostFragment {
    @Override
    public final TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> tabList = new ArrayList<>();
        tabList.add(new DonateTab());
        tabList.add(new AllDonationsTab());
        TabAdapter adapter = new TabAdapter(tabList) {
            @Override
            public final View createTabView(
                    PopupView<? extends Serializable, ? extends Controller> tabContentView) {
                String tabTitle;
                // Only DonateTab gets the donate title; any other tab content, here
                // AllDonationsTab, falls to the all-donations title.
                if (tabContentView instanceof DonateTab) {
                    tabTitle = AllianceTreasuryView.this.getStringRes(R.string.alliance_treasury_donate_tab_title);
                } else {
                    tabTitle = AllianceTreasuryView.this.getStringRes(R.string.alliance_treasury_all_donations_tab_title);
                }
                return AllianceTreasuryView.this.createTabButton(tabTitle);
            }
        };
        return adapter;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.alliance_treasury_title);
    }
}
