/*
 * Shows regular offers with three category buttons: "battle", "great_people" and "other". A click
 * does not change the list directly; it asks the controller to open that subtab. The reply arrives
 * in onViewResult, which highlights the matching button, stores the new entity as model and
 * reloads the adapter. selectedIndex is turned back into the category string when a bought item is
 * sent to controller.buyItem.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

public class RegularOffersTab extends ShopTabView<ShopRegularEntity> implements View.OnClickListener {

    /**
     * 0 is battle, 1 is great_people and 2 is other; it starts at 0, which matches the battle
     * button highlighted when the buttons are created.
     */
    private int selectedIndex;
    private View battleButton;
    private View meldeNorButton;
    private View otherButton;

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Skipping when buttons already exist keeps a repeated layout callback from adding
        // duplicates.
        if (subtabHolder.getChildCount() == 0) {
            battleButton = addSubtabButton("battle", R.drawable.shop_attack, this);
            battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
            meldeNorButton = addSubtabButton("great_people", R.drawable.great_person_boost, this);
            otherButton = addSubtabButton("other", R.drawable.other, this);
        }
    }

    @Override
    public final void onRefreshUi() {
        shopAdapter.setItems(model.regular);
    }

    @Override
    public void onClick(View v) {
        String type = (String) v.getTag();
        // The tag is the category string set in addSubtabButton; the highlight changes only once
        // the controller's result comes back through onViewResult.
        controller.openSubtab(type);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object update, Bundle param) {
        super.onViewResult(update, param);
        // Other update types are ignored. The bundle carries the category under "subtab", and a
        // missing value reads as an empty string.
        if (update instanceof ShopRegularEntity) {
            String type = param.getString("subtab", "");
            if (type.equals("battle")) {
                selectedIndex = 0;
                battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
                meldeNorButton.setBackgroundResource(R.drawable.dummy);
                otherButton.setBackgroundResource(R.drawable.dummy);
            } else if (type.equals("great_people")) {
                selectedIndex = 1;
                battleButton.setBackgroundResource(R.drawable.dummy);
                meldeNorButton.setBackgroundResource(R.drawable.choose_level_clicked);
                otherButton.setBackgroundResource(R.drawable.dummy);
            } else if (type.equals("other")) {
                selectedIndex = 2;
                battleButton.setBackgroundResource(R.drawable.dummy);
                meldeNorButton.setBackgroundResource(R.drawable.dummy);
                otherButton.setBackgroundResource(R.drawable.choose_level_clicked);
            }
            // An unknown or empty category leaves the highlight and selectedIndex as they were,
            // but the new entity and its items are still applied.
            model = (ShopRegularEntity) update;
            shopAdapter.setItems(model.regular);
        }
    }

    @Override
    public final void onShopItemChosen(ShopItem item, int itemAt, int price) {
        if (model.availableDiamonds >= price) {
            // If selectedIndex is outside 0 to 2, the type stays an empty string.
            String type = "";
            switch (selectedIndex) {
                case 0:
                    type = "battle";
                    break;
                case 1:
                    type = "great_people";
                    break;
                case 2:
                    type = "other";
            }
            // itemAt is passed through as the adapter supplied it: -1 for a single-price row, or
            // the chosen multiplier for a multi-price row.
            controller.buyItem(type, item.type, itemAt, item.itemQuantity);
        } else {
            showNotEnoughDiamonds(model.availableDiamonds, price);
        }
    }
}
