/*
 * Builds a depot station popup with two tabs, a transport view and a gold transfer view, titled
 * from a string resource. On each UI refresh it reads an optional boolean from the params bundle
 * and shows or hides the tab bar with its container. The adapter gives the transport tab its own
 * label, and every other tab the gold transfer label.
 */
package org.pelrirel.android.v6.mvc.view.depot;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class GoldTransferTabs extends TabHostFragment {

    /**
     * Key of the boolean in params: true shows the tab bar, false sets it and its container to
     * GONE.
     */
    public static String HAS_GOLD_TRANSFER_KEY = "has_gold_transfer";

    @Override
    public String getTitle() {
        return getStringRes(R.string.depot_station);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        // When params is null or lacks the key, the tab bar keeps the visibility left by the
        // superclass refresh.
        if (params != null && params.containsKey(HAS_GOLD_TRANSFER_KEY)) {
            boolean hasGoldTransfer = params.getBoolean(HAS_GOLD_TRANSFER_KEY);
            int visibility = hasGoldTransfer ? View.VISIBLE : View.GONE;
            if (tabBar != null && tabBarContainer != null) {
                tabBar.setVisibility(visibility);
                tabBarContainer.setVisibility(visibility);
            }
        }
    }

    @Override
    public TabAdapter createTabAdapter() {
        // Tabs are added transport first, then gold transfer.
        List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
        tabs.add(new CaldeNorTransportView());
        tabs.add(new GoldTransferView());
        TabAdapter adapter = new TabAdapter(tabs) {
            @Override
            public View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
                String tabTitle;
                // Only the transport view is matched here, so any other tab, including the gold
                // transfer view, gets the gold transfer label.
                if (item instanceof CaldeNorTransportView) {
                    tabTitle = getStringRes(R.string.depot_station_transport);
                } else {
                    tabTitle = getStringRes(R.string.depot_station_gold_transfer);
                }
                Button tabBtn = createTabButton(tabTitle);
                return tabBtn;
            }
        };
        return adapter;
    }
}
