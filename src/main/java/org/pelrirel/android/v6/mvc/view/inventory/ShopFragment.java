/*
 * Builds the shop's tab host with two tabs, hot offers first and regular offers second. Each tab
 * button gets its label from a string resource chosen by the tab's class. onRefreshUi runs the
 * base refresh and then calls openDispatcher.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

@ViewForked(BlackMarketTabHost.class)
public class ShopFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
        tabs.add(new HotOffersTab());
        tabs.add(new RegularOffersTab());
        TabAdapter tabAdapter = new TabAdapter(tabs) {
            @Override
            public View createTabView(PopupView<? extends Serializable,
                    ? extends Controller> tab) {
                String tabName;
                // Any tab that is not a HotOffersTab gets the regular-offers label.
                if (tab instanceof HotOffersTab) {
                    tabName = getStringRes(R.string.hot_offers);
                } else {
                    tabName = getStringRes(R.string.regular_offers);
                }
                return createTabButton(tabName);
            }
        };
        return tabAdapter;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.imperial_shop);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        openDispatcher();
    }
}
