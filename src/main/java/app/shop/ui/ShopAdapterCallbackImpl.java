/*
 * Ties a DiscountCallback to one ShopItemAdapter; DiscountLevelClickListener casts the callback
 * back to this type to reach that adapter.
 */
package app.shop.ui;

public final class ShopAdapterCallbackImpl implements ShopTabFragment.DiscountCallback {
    public final ShopTabFragment.ShopItemAdapter adapter;

    public ShopAdapterCallbackImpl(ShopTabFragment.ShopItemAdapter adapter) {
        this.adapter = adapter;
    }
}
