/*
 * Callback for reacting to a shop item being selected, given the item, its position and its id.
 */
package app.shop;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public interface ItemActionListener {

	void onShopItemSelected(ShopItem item, int position, int itemId);
}
