/*
 * Forwards a buy tap on a single-price shop row to the adapter's listener. It passes the item and
 * the price captured when the row was bound, with -1 in place of a quantity.
 */
package app.shop.ui;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public final class ItemClickListener implements View.OnClickListener {
    public final ShopTabFragment.ShopItemAdapter adapter;
    public final ShopItem item;
    public final int price;

    public ItemClickListener(ShopTabFragment.ShopItemAdapter adapter, ShopItem item, int price) {
        this.adapter = adapter;
        this.item = item;
        this.price = price;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so a tap while the adapter has no listener does
        // nothing.
        var listener = adapter.listener;
        if (listener != null) {
            listener.onShopItemSelected(item, -1, price);
        }
    }
}
