/*
 * Shop page with hot and popular sub-tabs, plus a ramadan sub-tab under one store configuration;
 * each shows its own model array in the shared ShopAdapter. selectedTab records the list on
 * screen: 0 is hot, 1 popular, 2 ramadan and -1 none. Each select method moves the highlight, sets
 * selectedTab and reloads the adapter. onRefreshUi keeps the current tab or picks one from the
 * data. A buy request goes to the service call matching selectedTab once the diamond check passes.
 */
package app.shop;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.mvc.view.TabChild;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import shop.ImperialItemsCallback;

//****************************************************************************
// Class Name		: HotOffersFragment
// Description		: The Hot Offers fragment.
// Inherits			: AbstractShopFragment<ShopHotEntity>
//*****************************************************************************
public class HotOffersFragment extends AbstractShopFragment<ShopHotEntity> implements View.OnClickListener {

    public View hotButton;
    public View popularButton;

    public View ramadanButton;

    /**
     * Stays -1 until a sub-tab is chosen and returns to -1 on a tab switch, letting the next
     * refresh choose by data.
     */
    public int selectedTab = -1;

    //*****************************************************************************
    //	Method 			: initViewLayout
    // 	Description		: Method that initializes and sets up the fragment's layout.
    // 	Parameters	 	: View view - the fragment's layout.
    //*****************************************************************************
    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Buttons are added only while the holder is empty, so a repeated layout callback does not
        // duplicate them.
        if (subtabHolder.getChildCount() == 0) {
            hotButton = addSubtab("hot", R.drawable.hot_offer, this);
            popularButton = addSubtab("popular", R.drawable.most_popular, this);
            // The ramadan button exists only when these two store constants are equal; otherwise
            // ramadanButton stays null, and the code below checks for that.
            if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                ramadanButton = addSubtab("ramadan", R.drawable.most_popular, this);
            }
        }
    }

    @Override
    public final void onTabSwitched(Bundle args, TabChild<? extends Serializable, ? extends Presenter> sender) {
        selectedTab = -1;
    }
    //*****************************************************************************
    //	Method 			: refreshData
    // 	Description		: Method that shows the hot offers.
    // 	Parameters	 	: nothing
    //*****************************************************************************

    @Override
    public void onRefreshUi() {
        // The ramadan button is visible only while the model has at least one ramadan item.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS) && ramadanButton != null) {
            if (model.getRamadan() != null && model.getRamadan().length > 0) {
                ramadanButton.setVisibility(View.VISIBLE);
            } else {
                ramadanButton.setVisibility(View.GONE);
            }
        }

        // The current tab wins. With none chosen, hot is picked if it has items, else popular if
        // it has items, else hot anyway; with hot empty and 3 popular items, popular is selected.
        int currentTab = selectedTab;

        if (currentTab == 0) {
            selectHot();
        } else if (currentTab == 1) {
            selectPopular();
        } else if (currentTab == 2) {
            selectRamadan();
        } else if (model.getHot() != null && model.getHot().length > 0) {
            selectHot();
        } else if (model.getPopular() != null && model.getPopular().length > 0) {
            selectPopular();
        } else {
            //Show Hot
            selectHot();
        }
    }

    /**
     * Highlights its button, clears the others, records selectedTab and loads that list; setItems
     * also clears option selections.
     */
    public void selectHot() {
        hotButton.setBackgroundResource(R.drawable.choose_level_clicked);
        popularButton.setBackgroundResource(R.drawable.dummy);
        if (ramadanButton != null) {
            ramadanButton.setBackgroundResource(R.drawable.dummy);
        }
        selectedTab = 0;
        adapter.setItems(model.getHot());
    }

    public void selectPopular() {
        popularButton.setBackgroundResource(R.drawable.choose_level_clicked);
        hotButton.setBackgroundResource(R.drawable.dummy);
        if (ramadanButton != null) {
            ramadanButton.setBackgroundResource(R.drawable.dummy);
        }
        selectedTab = 1;
        adapter.setItems(model.getPopular());
    }

    public void selectRamadan() {
        popularButton.setBackgroundResource(R.drawable.dummy);
        hotButton.setBackgroundResource(R.drawable.dummy);
        if (ramadanButton != null) {
            ramadanButton.setBackgroundResource(R.drawable.choose_level_clicked);
        }
        selectedTab = 2;
        adapter.setItems(model.getRamadan());
    }

    @Override
    public final void onClick(View v) {
        // Dispatches on the tag set by addSubtab; an unknown tag does nothing.
        String tag = (String) v.getTag();
        switch (tag) {
            case "hot":
                selectHot();
                break;
            case "popular":
                selectPopular();
                break;
            case "ramadan":
                selectRamadan();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the charged price against available diamonds; quantity is not used here. The purchase
     * is sent for the current tab with an ImperialItemsCallback wrapping the presenter's callback,
     * and a selectedTab of -1 matches no case. If diamonds fall short, showNotEnoughDiamonds
     * receives both numbers instead.
     */
    @Override
    public final void onShopItemSelected(ShopItem item, int quantity, int price) {
        if (model.getAvailableDiamonds() >= price) {
            BasePresenter presenter = controller;
            switch (selectedTab) {
                case 0:
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new ImperialItemsCallback(presenter.callback))
                            .buyHotItem(item.getOfferId());
                    break;
                case 1:
                    // Popular items are bought by type, count and item id rather than by offer id.
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new ImperialItemsCallback(presenter.callback))
                            .buyPopularItem(item.getType(), item.getCount(), item.getItemId(), true);
                    break;
                case 2:
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new ImperialItemsCallback(presenter.callback))
                            .buyRamadanItem("ramadan", item.getType(), item.getCount(), item.getItemId(), true);
                    break;
            }

        } else {
            showNotEnoughDiamonds(model.getAvailableDiamonds(), price);
        }
    }
}
