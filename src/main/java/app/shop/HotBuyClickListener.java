/*
 * Click handler for a single-price row's buy button. It sends the item and the charged price fixed
 * at bind time to the adapter's fragment, passing -1 as the quantity.
 */
package app.shop;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public final class HotBuyClickListener implements View.OnClickListener {
    public final AbstractShopFragment.ShopAdapter adapter;
    public final ShopItem item;
    public final int price;

    public HotBuyClickListener(AbstractShopFragment.ShopAdapter adapter, ShopItem item, int price) {
        this.adapter = adapter;
        this.item = item;
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
        ItemActionListener listener = adapter.fragment;
        if (listener != null) {
            listener.onShopItemSelected(item, -1, price);
        }
    }
}
