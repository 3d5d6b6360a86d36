/*
 * Click handler for one diamond package: it disables the buy-diamonds view's root, plays the click
 * sound and then passes the package it was built with to BuyDiamondsView.startPurchase.
 */
package premium;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

public final class BuyDiamondsListener implements View.OnClickListener {
    public final BuyDiamondsView fragment;
    public final PremiumBuyDiamondsEntity.PackagesItem packageItem;

    public BuyDiamondsListener(BuyDiamondsView fragment, PremiumBuyDiamondsEntity.PackagesItem packageItem) {
        this.fragment = fragment;
        this.packageItem = packageItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BuyDiamondsView fragment = this.fragment;
        // The root is disabled before the purchase starts, so the call that finishes or cancels
        // the purchase has to enable it again.
        fragment.disableViewRoot();
        fragment.playSoundFx();
        BuyDiamondsView.startPurchase(fragment, packageItem);
    }
}
