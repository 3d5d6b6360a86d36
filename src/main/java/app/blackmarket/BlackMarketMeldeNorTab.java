/*
 * Black-market shop tab with two subtab buttons, "great_people" and "other", hosted in
 * BlackMarketFragment. Clicking a button asks the controller for that subtab. The returned
 * ShopRegularEntity updates which button is highlighted and refills the adapter. When an item is
 * picked, the purchase is sent with the selected subtab id, but only if the diamonds shown cover
 * the price. Otherwise the shortage is shown instead.
 */
package app.blackmarket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.DrawableRes;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

import app.shop.AbstractShopFragment;

public class BlackMarketMeldeNorTab extends AbstractShopFragment<ShopRegularEntity> implements View.OnClickListener {

    /**
     * The value 0 stands for "great_people" and 1 for "other". It is written in onModelUpdated and
     * read in onShopItemSelected. Its starting value of 0 matches the first button being selected
     * when created.
     */
    public int selectedSubtab;

    public Button firstTab;
    public Button secondTab;

    @Override
    public final int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        // Removes only the top padding of the container and leaves left, right and bottom as they
        // were.
        if (viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(
					viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
					viewAndFooterBackgroundContainer.getPaddingRight(),
					viewAndFooterBackgroundContainer.getPaddingBottom());
		}

        // Buttons are added only while subtabHolder is empty. A repeated layout callback therefore
        // neither duplicates them nor replaces the firstTab and secondTab references.
        if (subtabHolder.getChildCount() == 0) {
            firstTab = (Button) addSubtab("great_people", 0, this);
            firstTab.setSelected(true);
            secondTab = (Button) addSubtab("other", 0, this);
        }
    }

    @Override
    public final View addSubtab(String tabId, @DrawableRes int drawableId, View.OnClickListener listener) {
        String tabName;

        // An unknown id still produces a button, labelled with an empty string.
        switch (tabId) {
        case "great_people":
            tabName = getString(R.string.black_market_subtab_meldenor);
            break;
        case "other":
            tabName = getString(R.string.black_market_subtab_prosperity);
            break;
        default:
            tabName = "";
            break;
        }
        return BlackMarketFragment.createTabButton(getActivity(), subtabHolder, tabId, tabName, listener, R.dimen.dp5);
    }

    @Override
    public final void onClick(View view) {
        // The button's tag must be a String, because the cast fails otherwise. That tag is the
        // subtab id sent to the controller.
        String tabId = (String) view.getTag();
        controller.loadSubtab(tabId);
    }

    @Override
    public final void onRefreshUi() {
        adapter.setItems(model.getRegular());

        // This fragment must be a child of BlackMarketFragment for the cast to succeed. The parent
        // shows the diamond count and hides its title divider.
        BlackMarketFragment parent = (BlackMarketFragment) getParentFragment();
        parent.setDiamondsCount(model.getAvailableDiamonds());
        parent.setTitleDividerVisibility(View.GONE);
    }

    @Override
    public final void onModelUpdated(Bundle bundle, Object model) {
        if (model instanceof ShopRegularEntity) {
            // If the bundle has no "subtab" key, the value is "". When the id is neither known
            // value, the previous selection is kept, while the model and the list are still
            // replaced.
            final String subtab = bundle.getString("subtab", "");

            if (subtab.equals("great_people")) {
                selectedSubtab = 0;
                firstTab.setSelected(true);
                secondTab.setSelected(false);
            } else if (subtab.equals("other")) {
                selectedSubtab = 1;
                firstTab.setSelected(false);
                secondTab.setSelected(true);
            }

            this.model = (ShopRegularEntity) model;
            adapter.setItems(this.model.getRegular());
        }
    }

    @Override
    public final void onShopItemSelected(ShopItem item, int position, int price) {
        // For example, 100 available diamonds and a price of 120 skip the purchase and show the
        // shortage with 120 and 100. A price of exactly 100 is accepted.
        if (model.getAvailableDiamonds() >= price) {
            final String subtab;
            switch (selectedSubtab) {
                case 0:
                    subtab = "great_people";
                    break;
                case 1:
                    subtab = "other";
                    break;
                default:
                    subtab = "";
                    break;
            }

            controller.buyItem(item.getType(), position, item.getId(), subtab);
        } else {
            showNotEnoughDiamonds(price, model.getAvailableDiamonds());
        }
    }
}
