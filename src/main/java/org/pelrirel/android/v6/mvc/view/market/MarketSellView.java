/*
 * Hosts three sell tabs (wood, iron and stone) in a tab pager and gives each tab an icon button
 * chosen by its class. It titles the host with the market-sell string and suppresses notice
 * messages.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class MarketSellView extends TabHostFragment {
    @Override
    public final TabAdapter createTabAdapter() {
        // The order in this list sets the tab order, whatever order the icon checks below run in.
        List items = new ArrayList<>(3);
        items.add(new WoodSellTab());
        items.add(new IronMarketSellView());
        items.add(new StoneMarketSellView());
        return new TabAdapter(items) {
            @Override
            public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
                // Each instanceof check runs on its own, so a tab that is none of the three
                // classes keeps drawable 0.
                int drawableRes = 0;
                if (item instanceof WoodSellTab) {
                    drawableRes = R.drawable.tab_market_wood;
                }
                if (item instanceof IronMarketSellView) {
                    drawableRes = R.drawable.tab_market_iron;
                }
                if (item instanceof StoneMarketSellView) {
                    drawableRes = R.drawable.tab_market_stone;
                }
                // The qualified this reaches the enclosing fragment's icon-button factory from
                // inside the anonymous adapter.
                return MarketSellView.this.createIconButton(drawableRes);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.market_sell);
    }

    @Override
    protected final void showNoticeMessage(String message) {
        // No notice for MarketSellView.
    }
}
