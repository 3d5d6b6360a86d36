/*
 * Reuses the hot offers shop as the black market special tab. It overrides the layout, header
 * updates, subtab button creation and subtab selection. Subtabs are built with
 * BlackMarketFragment.createTabButton, so they share the resource tab's look. Each select method
 * marks one button, records selectedTab and hands the matching offer list to the adapter.
 */
package app.blackmarket;

import android.view.View;

import androidx.annotation.DrawableRes;

import app.shop.HotOffersFragment;

import org.pelrirel.android.v6.R;

public class SpecialTabFragment extends HotOffersFragment {

    @Override
    public final int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        if (viewAndFooterBackgroundContainer != null) {
            // Zeroes only the top padding so the subtabs sit right under the header.
            viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
                    viewAndFooterBackgroundContainer.getPaddingRight(),
                    viewAndFooterBackgroundContainer.getPaddingBottom());
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        BlackMarketFragment parentFragment = (BlackMarketFragment) getParentFragment();
        parentFragment.setDiamondsCount(model.getDiamonds());
        // Passing GONE hides the purchase counter while the divider keeps its space.
        parentFragment.setTitleDividerVisibility(View.GONE);
    }

    @Override
    public final View addSubtab(String tag, @DrawableRes int icon, View.OnClickListener listener) {
        String text;
        // Maps the subtab tag to its label. An unknown tag gets an empty label but is still added
        // with the tag as its button tag.
        switch (tag) {
            case "hot":
                text = getString(R.string.black_market_subtab_hot);
                break;
            case "popular":
                text = getString(R.string.black_market_subtab_popular);
                break;
            case "ramadan":
                text = getString(R.string.black_market_subtab_ramadan);
                break;
            default:
                text = "";
        }
        return BlackMarketFragment.createTabButton(getActivity(), subtabHolder, tag,
                text, listener, R.dimen.dp5);
    }

    @Override
    public final void selectHot() {
        popularButton.setSelected(false);
        hotButton.setSelected(true);
        // The ramadan button may be absent, so it is only touched when present.
        if (ramadanButton != null) {
            ramadanButton.setSelected(false);
        }
        selectedTab = 0;
        adapter.setOffers(model.getHotOffers());
    }

    @Override
    public final void selectPopular() {
        popularButton.setSelected(true);
        hotButton.setSelected(false);
        if (ramadanButton != null) {
            ramadanButton.setSelected(false);
        }
        selectedTab = 1;
        adapter.setOffers(model.getPopularOffers());
    }

    @Override
    public final void selectRamadan() {
        popularButton.setSelected(false);
        hotButton.setSelected(false);
        if (ramadanButton != null) {
            ramadanButton.setSelected(true);
        }
        // selectedTab values are 0 for hot, 1 for popular and 2 for ramadan.
        selectedTab = 2;
        adapter.setOffers(model.getRamadanOffers());
    }
}
