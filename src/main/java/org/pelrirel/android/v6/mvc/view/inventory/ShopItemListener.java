/*
 * Callback for a chosen shop item, carrying the count still needed and a request code.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

interface ShopItemListener {
    void onShopItemChosen(ShopItem item, int itemsNeeded, int requestCode);
}
