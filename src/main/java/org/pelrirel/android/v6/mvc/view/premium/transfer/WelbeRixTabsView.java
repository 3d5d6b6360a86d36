/*
 * Hosts the diamond transfer screen as two tabs, get first and send second, and gives each tab a
 * header button whose title depends on the view's type.
 */
package org.pelrirel.android.v6.mvc.view.premium.transfer;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

/**
 * View class for the Diamonds Transfer Screen. Contains 2 tabs
 */
public class WelbeRixTabsView extends TabHostFragment {

    @Override
    public String getTitle() {
        return getStringRes(R.string.premium_diamonds_transfer_title);
    }

    @Override
    public TabAdapter createTabAdapter() {
        // The order of this list sets the tab order: index 0 is the get tab, index 1 the send tab.
        List<PopupView<? extends Serializable, ? extends Controller>> getSendViews = new ArrayList<PopupView<? extends Serializable,? extends Controller>>(2);

        // Fresh tab views are created each time the adapter is built.
        WelbeRixGetView welbeRixGetView = new WelbeRixGetView();
        WelbeRixSendView welbeRixSendView = new WelbeRixSendView();
        getSendViews.add(welbeRixGetView);
        getSendViews.add(welbeRixSendView);

        TabAdapter tabAdapter = new TabAdapter(getSendViews) {

            @Override
            public View createTabView(
                    PopupView<? extends Serializable, ? extends Controller> item) {
                String tabHeader;
                // Anything that is not a get view gets the send title; only the two views above
                // are added, so this covers the send tab.
                if (item instanceof WelbeRixGetView) {
                    tabHeader = getStringRes(
                            R.string.premium_diamonds_transfer_get_tab_title);
                } else {
                    tabHeader = getStringRes(
                            R.string.premium_diamonds_transfer_send_tab_title);
                }
                // The tab header is a button built from the localized title.
                Button tabButton = createTabButton(tabHeader);
                return tabButton;
            }
        };

        return tabAdapter;
    }
}
