/*
 * Click handler for a multi-option row's buy button. It holds the item, the chosen option's
 * quantity and the charged price fixed at bind time, and passes them to the owning fragment's
 * onShopItemSelected, doing nothing if the adapter has no fragment.
 */
package app.shop;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public final class BuyClickListener implements View.OnClickListener {
    public final AbstractShopFragment.ShopAdapter adapter;
    public final ShopItem item;
    public final int price;
    public final int quantity;

    public BuyClickListener(AbstractShopFragment.ShopAdapter adapter, ShopItem item, int quantity, int price) {
        this.adapter = adapter;
        this.item = item;
        this.price = price;
        this.quantity = quantity;
    }

    @Override
    public final void onClick(View v) {
        ItemActionListener listener = adapter.fragment;
        if (listener != null) {
            final int price = this.price;
            final int quantity = this.quantity;
            listener.onShopItemSelected(item, quantity, price);
        }
    }
}
