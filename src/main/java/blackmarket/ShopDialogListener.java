/*
 * Implements ShopFragment.Callback with no methods and only holds the owning fragment.
 */
package blackmarket;

public final class ShopDialogListener implements ShopFragment.Callback {
    public final ShopFragment owner;

    public ShopDialogListener(ShopFragment owner) {
        this.owner = owner;
    }
}
