/*
 * Tab host of the shop, with the hot offers page first and the regular shop page second. Each tab
 * button's label is chosen by type: the hot offers string for a HotOffersFragment and the regular
 * offers string for any other page. The title comes from the imperial_shop string, and each
 * refresh check ends by calling openDispatcher.
 */
package app.shop;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.Presenter;

//****************************************************************************
// Class Name		: ShopFragment
// Description		: The Shop tab fragment.
// Inherits			: TabHostFragment
//*****************************************************************************
@ViewForked(BlackMarketTabHost.class)
public class ShopFragment extends TabHostFragment {
	//*****************************************************************************
	//	Method 	: createTabAdapter
	// 	Description		: Method for creating the tabs of the Shop tab
	// 	Parameters	 	: -
	//*****************************************************************************

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        // A new pair of page fragments is created each time the tab adapter is built, and the list
        // order sets the tab order.
        ArrayList fragments = new ArrayList<>();
        fragments.add(new HotOffersFragment());
        fragments.add(new RegularShopFragment());
        return new TabAdapter(fragments) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> childFragment) {
                return createTabButton(childFragment instanceof HotOffersFragment ? getStringRes(R.string.hot_offers)
                        : getStringRes(R.string.regular_offers));
            }
        };
    }

	//*****************************************************************************
	//	Method 	: getTitleText
	// 	Description		: Method for getting the fragment's title.
	// 	Parameters	 	: -
	//*****************************************************************************

    @Override
    public final String getTitleText() {
        return getString(R.string.imperial_shop);
    }

	/**
	 * openDispatcher runs after the base refreshIfPending on every call, whether or not a refresh
	 * was pending.
	 */
	@Override
	public final void refreshIfPending() {
		super.refreshIfPending();
        openDispatcher();
	}
}
