/*
 * Hosts the diamond transfer screen as two tabs, receive first and send second, each backed by its
 * own WelbeRixAbstractView subclass. Tab button titles are chosen by the tab's class. A
 * ReceiveTransferView gets the get-tab title, and any other tab gets the send-tab title.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class WelbeRixTabsFragment extends TabHostFragment {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_diamonds_transfer_title);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList tabs = new ArrayList<>(2);
        tabs.add(new ReceiveTransferView());
        tabs.add(new SendTransferView());
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                final String titleText;
                if (tab instanceof ReceiveTransferView) {
                    titleText = getStringRes(R.string.premium_diamonds_transfer_get_tab_title);
                } else {
                    titleText = getStringRes(R.string.premium_diamonds_transfer_send_tab_title);
                }
                return createTabButton(titleText);
            }
        };
    }
}
