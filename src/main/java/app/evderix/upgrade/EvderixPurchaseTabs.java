/*
 * Hosts the token screen as two tabs, purchase first and upgrade second, and takes its title from
 * a string resource. It is also the target class named by the mode 2 async callbacks in
 * EvderixPurchaseTab.
 */
package app.evderix.upgrade;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

import org.pelrirel.android.v6.R;

public class EvderixPurchaseTabs extends TabHostFragment {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.black_market_subtab_meldenor);
    }

    @Override
    public final TabAdapter createTabAdapter() {
        ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabContents = new ArrayList<>(2);
        tabContents.add(new EvderixPurchaseTab());
        tabContents.add(new EvderixUpgradeFragment());
        return new TabAdapter(tabContents) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                // The label depends on the tab's type: an EvderixPurchaseTab gets the buy string,
                // and every other tab gets the upgrade string.
                return createTabButton(tab instanceof EvderixPurchaseTab ? getString(R.string.buy) : getString(R.string.upgrade));
            }
        };
    }

}
