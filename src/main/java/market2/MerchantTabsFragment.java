/*
 * Hosts the three merchant tabs (wood, iron and stone, in that order) and gives each tab button
 * the icon that matches its fragment class.
 */
package market2;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.R;

@SuppressWarnings("unchecked")
public class MerchantTabsFragment extends TabHostFragment {

    @Override
    public final TabAdapter createTabAdapter() {
        // Each call builds new fragment instances, and the list order fixes the tab positions.
        ArrayList list = new ArrayList<>(3);
        list.add(new WoodMerchantFragment());
        list.add(new IronMerchantFragment());
        list.add(new StoneMerchantFragment());
        return new TabAdapter(list) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {

                int tabIcon = 0;

                // The checks are independent tests on the concrete class; a child that matches
                // none of them gets icon 0.
                if (tabChild instanceof WoodMerchantFragment) {
                    tabIcon = R.drawable.tab_market_wood;
                }
                if (tabChild instanceof IronMerchantFragment) {
                    tabIcon = R.drawable.tab_market_iron;
                }
                if (tabChild instanceof StoneMerchantFragment) {
                    tabIcon = R.drawable.tab_market_stone;
                }

                return createIconButton(tabIcon);
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.market_merchant);
    }
}
