/*
 * Receives the item, quantity and price that a user chose to buy from a shop row.
 */
package app.shop.ui;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public interface ShopItemClickListener {
    void onShopItemSelected(ShopItem shopItem, int quantity, int price);
}
