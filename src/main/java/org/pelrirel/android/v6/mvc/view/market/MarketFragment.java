/*
 * Hosts the buy tabs for wood, iron and stone, in that order, under a title taken from the buy
 * string. The tab adapter builds each tab button as an icon button whose image is picked by the
 * class of the tab. Notice messages are ignored here.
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

public class MarketFragment extends TabHostFragment {

    @Override
    public TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>(3);
        tabs.add(new MarketBuyWoodView());
        tabs.add(new MarketBuyIronView());
        tabs.add(new MarketBuyStoneView());
        return new TabAdapter(tabs) {
            @Override
            public View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
                // The icon is chosen by the concrete tab class; a tab of any other class keeps 0.
                int imageRes = 0;
                if (item instanceof MarketBuyWoodView) {
                    imageRes = R.drawable.tab_market_wood;
                }
                if (item instanceof MarketBuyIronView) {
                    imageRes = R.drawable.tab_market_iron;
                }
                if (item instanceof MarketBuyStoneView) {
                    imageRes = R.drawable.tab_market_stone;
                }
                return createIconButton(imageRes);
            }
        };
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.buy);
    }

    @Override
    protected void showNoticeMessage(String message) {
    }
}
