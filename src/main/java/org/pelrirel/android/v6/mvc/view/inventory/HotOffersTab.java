/*
 * Shows the hot-offers tab, which has two subtab buttons, "hot" and "popular", that switch the
 * shop list between the model's hot and popular arrays. onChildLayoutReady creates the buttons.
 * onRefreshUi and button clicks then call selectHot or selectPopular, which highlight one button,
 * record selectedTab and hand that array to the shared adapter. When an item is bought, the
 * diamond balance is checked first, and selectedTab decides which controller purchase call is
 * made.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;

public class HotOffersTab extends ShopTabView<ShopHotEntity> implements View.OnClickListener {

    public View hotButton;
    public View popularButton;
    /**
     * -1 means no subtab has been chosen yet, 0 is hot and 1 is popular; attachTo resets it to -1
     * so the next refresh chooses again.
     */
    public int selectedTab = -1;

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Skipping when the holder already has children keeps a repeated layout callback from
        // adding a second pair of buttons.
        if (subtabHolder.getChildCount() == 0) {
            hotButton = addSubtabButton("hot", R.drawable.hot_offer, this);
            popularButton = addSubtabButton("popular", R.drawable.most_popular, this);
        }
    }

    @Override
    public void onRefreshUi() {
        // A subtab that was already chosen is kept across refreshes; only the unset state falls
        // through to the automatic choice.
        if (selectedTab == 0) {
            selectHot();
        } else if (selectedTab == 1) {
            selectPopular();
        } else {
            // choose "Hot" if there is one, otherwise choose "Popular" if there is one
            if (model.hot != null && model.hot.length > 0) {
                selectHot();
            } else if (model.popular != null && model.popular.length > 0) {
                selectPopular();
            } else {
                // When both arrays are null or empty, hot is still selected, so one button is
                // highlighted and the adapter receives the hot list as it is.
                selectHot();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the string given to addSubtabButton, so the buttons made here only ever
        // deliver "hot" or "popular" to this switch.
        String type = (String) v.getTag();
        switch (type) {
            case "hot":
                selectHot();
                break;
            case "popular":
                selectPopular();
                break;
        }
    }

    /**
     * Requires onChildLayoutReady to have created both buttons; the adapter's setItems also clears
     * its stored discount choices.
     */
    public void selectPopular() {
        popularButton.setBackgroundResource(R.drawable.choose_level_clicked);
        hotButton.setBackgroundResource(R.drawable.dummy);
        selectedTab = 1;
        shopAdapter.setItems(model.popular);
    }

    public void selectHot() {
        hotButton.setBackgroundResource(R.drawable.choose_level_clicked);
        popularButton.setBackgroundResource(R.drawable.dummy);
        selectedTab = 0;
        shopAdapter.setItems(model.hot);
    }

    @Override
    public final void onShopItemChosen(ShopItem item, int itemAt, int price) {
        // A purchase goes ahead only when the balance covers the price; for example, 40 diamonds
        // against a price of 50 shows the not-enough-diamonds message instead.
        if (model.availableDiamonds >= price) {
            switch (selectedTab) {
                case 0:
                    //hot item
                    controller.buyHotItem(item.offerId);
                    break;
                case 1:
                    //popular item
                    controller.buyPopularItem2(item.type, item.itemCount, item.itemQuantity);
                    break;
            }
        } else {
            showNotEnoughDiamonds(model.availableDiamonds, price);
        }
    }

    @Override
    public final void attachTo(Bundle parameters, PopupView<? extends Serializable,
            ? extends Controller> targetDataPopupView) {
        super.attachTo(parameters, targetDataPopupView);
        // Cleared after the base attach so a newly attached tab picks its subtab from the data
        // again instead of reusing the previous choice.
        selectedTab = -1;
    }
}
