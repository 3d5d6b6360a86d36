/*
 * Forwards a buy tap on a multi-discount shop row to the adapter's listener. It passes the item
 * together with the quantity and price of the level that was selected when the row was bound. Each
 * rebind after a level tap installs a fresh instance holding the new values.
 */
package app.shop.ui;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public final class PriceClickListener implements View.OnClickListener {
    public final ShopTabFragment.ShopItemAdapter adapter;
    public final ShopItem item;
    public final int quantity;
    public final int price;

    public PriceClickListener(ShopTabFragment.ShopItemAdapter adapter, ShopItem item, int quantity, int price) {
        this.adapter = adapter;
        this.item = item;
        this.quantity = quantity;
        this.price = price;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time; when it is null the tap is ignored.
        var listener = adapter.listener;
        if (listener != null) {
            listener.onShopItemSelected(item, quantity, price);
        }
    }
}
