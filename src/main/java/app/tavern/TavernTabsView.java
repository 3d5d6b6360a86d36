/*
 * Hosts the tavern ticket screens as three tabs in a fixed order: buy, current, then old tickets.
 * The tab adapter builds each tab button from a title chosen by the tab's type.
 */
package app.tavern;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class TavernTabsView extends TabHostFragment {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.tavern);
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs
                = new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>(3);
        tabs.add(new TavernBuyTicketsView());
        tabs.add(new TavernCurrentTicketsView());
        tabs.add(new TavernOldTicketsView());
        return new TabHostFragment.TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> view) {
                String tabTitle;
                // Any tab that is neither the buy view nor the current view gets the old-tickets
                // title.
                if (view instanceof TavernBuyTicketsView)
                    tabTitle = getStringRes(R.string.tavern_buy_tickets);
                else if (view instanceof TavernCurrentTicketsView)
                    tabTitle = getStringRes(R.string.tavern_current_tickets);
                else
                    tabTitle = getStringRes(R.string.tavern_old_tickets);
                return createTabButton(tabTitle);
            }
        };
    }
}
