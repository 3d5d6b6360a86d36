/*
 * Hosts a three-tab ticket popup for buying tickets, current tickets and old tickets, in that
 * order. createTabAdapter builds the tab views and labels each tab's button by checking the type
 * of its view.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class TavernTicketsView extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        // The capacity matches the three tabs added below, and list order is tab order.
        List<PopupView<? extends Serializable, ? extends Controller>> tabItems = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
                3);
        tabItems.add(new TavernBuyTicketsView());
        tabItems.add(new CurrentTicketsView());
        tabItems.add(new TavernOldTicketsView());
        return new TabAdapter(tabItems) {
            @Override
            public final View createTabView(
                    PopupView<? extends Serializable, ? extends Controller> popupView) {
                String title = null;
                if (popupView instanceof TavernBuyTicketsView) {
                    title = getStringRes(R.string.tavern_buy_tickets);
                } else if (popupView instanceof CurrentTicketsView) {
                    title = getStringRes(R.string.tavern_current_tickets);
                } else {
                    title = getStringRes(R.string.tavern_old_tickets);
                }
                Button tabView = createTabButton(title);
                return tabView;
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.tavern);
    }

}
