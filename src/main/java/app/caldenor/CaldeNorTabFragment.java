/*
 * Tab host holding a transport tab and a gold transfer tab, titled with the depot station string.
 * Each refresh may hide the whole tab bar when the params carry has_gold_transfer set to false.
 */
package app.caldenor;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class CaldeNorTabFragment extends TabHostFragment {
    @Override
    public final void refreshData() {
        super.refreshData();
        if (this.params != null && this.params.containsKey("has_gold_transfer")) {
            // 0 and 8 are View.VISIBLE and View.GONE. When the key is absent, both views keep
            // their current visibility.
            int n = this.params.getBoolean("has_gold_transfer") ? 0 : 8;
            View tabBarLayout = this.tabBarLayout;
            if (tabBarLayout != null && this.tabBarContainer != null) {
                tabBarLayout.setVisibility(n);
                this.tabBarContainer.setVisibility(n);
            }
        }
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList tabs = new ArrayList<>();
        tabs.add(new CaldeNorTransportFragment());
        tabs.add(new CaldeNorGoldTransferFragment());
        // Button labels are chosen by type: the transport fragment gets the transport label, and
        // any other child gets the gold transfer label.
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
                String text = child instanceof CaldeNorTransportFragment ? CaldeNorTabFragment.this.getStringRes(R.string.depot_station_transport) : CaldeNorTabFragment.this.getStringRes(R.string.depot_station_gold_transfer);
                return CaldeNorTabFragment.this.createTabButton(text);
            }
        };
    }

    @Override
    public final String getTitleText() {
        return this.getStringRes(R.string.depot_station);
    }
}
