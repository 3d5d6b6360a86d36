/*
 * Adapts the hot-offers inventory tab to the black market host. After the base class builds its
 * layout, it zeroes the top padding of the background container. After each base refresh, it
 * pushes the available diamond count to the parent BlackMarketTabHost and hides the host's
 * purchase-limit row. Sub-tab buttons come from the host's shared factory, and the two selection
 * methods keep the button states, selectedTab and the adapter's items in step.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import androidx.fragment.app.FragmentActivity;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.inventory.HotOffersTab;

public class BlackMarketSpecialTab extends HotOffersTab {

    @Override
    public final void onChildLayoutReady(View childLayout) {
        super.onChildLayoutReady(childLayout);
        // Only the top padding is cleared; left, right and bottom keep whatever the inflated
        // layout gave them.
        if (viewAndFooterBackgroundContainer != null) {
            viewAndFooterBackgroundContainer.setPadding(
                    viewAndFooterBackgroundContainer.getPaddingLeft(),
                    0,
                    viewAndFooterBackgroundContainer.getPaddingRight(),
                    viewAndFooterBackgroundContainer.getPaddingBottom());
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // The cast means this tab must sit under a BlackMarketTabHost; any other parent fails with
        // ClassCastException.
        BlackMarketTabHost tabHost = (BlackMarketTabHost) getParentFragment();
        tabHost.setDiamondsCount(model.availableDiamonds);
        tabHost.setPurchaseLimitVisibility(View.GONE);
    }

    @Override
    public final int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final View addSubtabButton(String tabTag, int image, View.OnClickListener onClickListener) {
        FragmentActivity activity = getActivity();
        String title;
        switch (tabTag) {
            case "hot":
                title = getString(R.string.black_market_subtab_hot);
                break;
            case "popular":
                title = getString(R.string.black_market_subtab_popular);
                break;
            // Tags other than "hot" and "popular" still get a button, just with empty text.
            default:
                title = "";
                break;
        }
        return BlackMarketTabHost.createSubTabButton(activity, subtabHolder, tabTag, title, onClickListener);
    }

    @Override
    public final void selectPopular() {
        popularButton.setSelected(true);
        hotButton.setSelected(false);
        // Index 1 always pairs with the popular list, and 0 with the hot list in selectHot.
        selectedTab = 1;
        shopAdapter.setItems(model.popular);
    }

    @Override
    public final void selectHot() {
        popularButton.setSelected(false);
        hotButton.setSelected(true);
        selectedTab = 0;
        shopAdapter.setItems(model.hot);
    }
}
