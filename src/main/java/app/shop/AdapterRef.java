package app.shop;

/**
 * Reference from a discount adapter back to the shop adapter it belongs to.
 */
public final class AdapterRef {
    /**
     * The shop adapter this reference points to.
     */
    public final AbstractShopFragment.ShopAdapter adapter;

    public AdapterRef(AbstractShopFragment.ShopAdapter a) {
        adapter = a;
    }
}
