/*
 * Black-market shop tab with two subtab buttons, "battle" and "timed", inside the parent
 * BlackMarketFragment. A button click asks the controller to load that subtab. onModelUpdated
 * takes the returned ShopRegularEntity, moves the button highlight and fills the adapter. A
 * purchase sends the currently selected subtab id to the controller with the item, but only if the
 * shown diamond balance covers the price.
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

public class BlackMarketArmyTab extends AbstractShopFragment<ShopRegularEntity> implements View.OnClickListener {

    /**
     * 0 means "battle" and 1 means "timed". onModelUpdated sets it and onShopItemSelected turns it
     * back into an id. It starts at 0, which matches the first button being selected when the
     * buttons are created.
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

        // Sets the top padding to zero and keeps the other three sides.
        if (viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(
					viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
					viewAndFooterBackgroundContainer.getPaddingRight(),
					viewAndFooterBackgroundContainer.getPaddingBottom());
		}

        // The layout-ready callback can run again while subtabHolder still holds its buttons, so
        // this check stops a second pair of buttons from being added and stops firstTab and
        // secondTab from being replaced.
        if (subtabHolder.getChildCount() == 0) {
            firstTab = (Button) addSubtab("battle", 0, this);
            firstTab.setSelected(true);
            secondTab = (Button) addSubtab("timed", 0, this);
        }
    }

    @Override
    public final View addSubtab(String tabId, @DrawableRes int drawableId, View.OnClickListener listener) {
        String tabName;

        // Any id other than the two known ones gets an empty label, but the button is still
        // created.
        switch (tabId) {
        case "battle":
            tabName = getString(R.string.black_market_subtab_army);
            break;
        case "timed":
            tabName = getString(R.string.black_market_subtab_time);
            break;
        default:
            tabName = "";
            break;
        }
        return BlackMarketFragment.createTabButton(getActivity(), subtabHolder, tabId, tabName, listener, R.dimen.dp5);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's tag is cast to String, so each subtab button must carry a String tag.
        // It is passed on as the id to load.
        String tabId = (String) view.getTag();
        controller.loadSubtab(tabId);
    }

    @Override
    public final void onRefreshUi() {
        adapter.setItems(model.getRegular());

        // The cast requires this tab to be hosted inside a BlackMarketFragment, which then shows
        // the diamond balance and hides its title divider.
        BlackMarketFragment parent = (BlackMarketFragment) getParentFragment();
        parent.setDiamondsCount(model.getAvailableDiamonds());
        parent.setTitleDividerVisibility(View.GONE);
    }

    @Override
    public final void onModelUpdated(Bundle bundle, Object model) {
        if (model instanceof ShopRegularEntity) {
            // A missing "subtab" key reads as "". If the value matches neither id, selectedSubtab
            // and the button states stay as they were, but the new model and its items are still
            // applied.
            final String subtab = bundle.getString("subtab", "");

            if (subtab.equals("battle")) {
                selectedSubtab = 0;
                firstTab.setSelected(true);
                secondTab.setSelected(false);
            } else if (subtab.equals("timed")) {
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
        // For example, with 40 diamonds available, an item priced 40 is bought and one priced 41
        // shows the not-enough-diamonds message with 41 and 40.
        if (model.getAvailableDiamonds() >= price) {
            final String subtab;
            switch (selectedSubtab) {
                case 0:
                    subtab = "battle";
                    break;
                case 1:
                    subtab = "timed";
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
