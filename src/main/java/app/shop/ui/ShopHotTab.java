/*
 * Shows hot, popular and, under one store condition, ramadan offers as sub-tabs, and buys the
 * tapped item through an async service. Clicks and refreshes both go through the select methods,
 * which highlight one button, record its index in selectedTab and hand the matching model array to
 * the adapter. Purchases read selectedTab to pick the buy call, and a tab change resets it to -1
 * so the next refresh picks a sub-tab from the data.
 */
package app.shop.ui;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import shop.ImperialItemsCallback;
import shop.ImperialItemsController;

public class ShopHotTab extends ShopTabFragment<ShopHotEntity> implements View.OnClickListener {

    public View hotButton;
    public View popularButton;
    public View ramadanButton;
    // 0 = hot, 1 = popular, 2 = ramadan, -1 = none chosen yet
    public int selectedTab = -1;

    @Override
    public final void onShopItemSelected(final ShopItem item, final int position, final int diamondCost) {
        // The purchase goes ahead only when available diamonds are at least the cost: with 50
        // available, a cost of 50 buys, and a cost of 51 shows the not-enough message with 50 and
        // 51.
        final ShopHotEntity entity = model;
        if (entity.getAvailableDiamonds() >= diamondCost) {
            // Each case builds a fresh async service around the controller's callback, so
            // controller must be an ImperialItemsController; with selectedTab at -1 nothing is
            // bought.
            switch (selectedTab) {
                case 0:
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                            new ImperialItemsCallback(((ImperialItemsController) controller).callback))
                            .buyHotItem(item.getId());
                    break;
                case 1:
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                            new ImperialItemsCallback(((ImperialItemsController) controller).callback))
                            .buyPopularItem(item.getType(), item.getDiamondsCost(), item.getItemQuantity(), true);
                    break;
                case 2:
                    AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                            new ImperialItemsCallback(((ImperialItemsController) controller).callback))
                            .buyRamadanItem("ramadan", item.getType(), item.getDiamondsCost(), item.getItemQuantity(), true);
                    break;
                default:
            }
        } else {
            showNotEnoughDiamonds(entity.getAvailableDiamonds(), diamondCost);
        }
    }

    @Override
    public final void onTabChanged(Bundle bundle, TabContent<? extends Serializable, ? extends ScreenNavigator> selectedTab) {
        // Forgetting the sub-tab makes refreshViewContent choose one again from which arrays have
        // items.
        this.selectedTab = -1;
    }

    @Override
    public final void onClick(View view) {
        String tag = (String) view.getTag();
        // Tags other than these three are ignored.
        switch (tag) {
            case "popular":
                selectPopular();
                break;
            case "hot":
                selectHot();
                break;
            case "ramadan":
                selectRamadan();
                break;
            default:
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Buttons are added only into an empty holder, so a repeated layout callback doesn't add
        // duplicates.
        if (subtabHolder.getChildCount() == 0) {
            hotButton = addSubtabButton("hot", R.drawable.hot_offer, this);
            popularButton = addSubtabButton("popular", R.drawable.most_popular, this);
            // The ramadan button exists only when these two store constants are equal; each later
            // use of ramadanButton checks it for null.
            if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                ramadanButton = addSubtabButton("ramadan", R.drawable.most_popular, this);
            }
        }
    }

    @Override
    public void refreshViewContent() {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS) && ramadanButton != null) {
            // The ramadan button is hidden when its array is null or empty.
            if (model.getRamadan() != null && model.getRamadan().length > 0) {
                ramadanButton.setVisibility(View.VISIBLE);
            } else {
                ramadanButton.setVisibility(View.GONE);
            }
        }
        // A sub-tab already chosen is applied again so the adapter gets the fresh model data.
        if (selectedTab == 0) {
            selectHot();
        } else if (selectedTab == 1) {
            selectPopular();
        } else if (selectedTab == 2) {
            selectRamadan();
        } else {
            // With none chosen, the first non-empty array of hot, then popular, wins: an empty hot
            // array and three popular items selects popular, and if both are empty hot is shown.
            if (model.getHot() != null && model.getHot().length > 0) {
                selectHot();
            } else if (model.getPopular() != null && model.getPopular().length > 0) {
                selectPopular();
            } else {
                selectHot();
            }
        }
    }

    public void selectHot() {
        // Needs the hot and popular buttons created in onChildLayoutReady.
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
        // The index becomes 2 and the ramadan array is loaded even when no ramadan button exists.
        selectedTab = 2;
        adapter.setItems(model.getRamadan());
    }
}
