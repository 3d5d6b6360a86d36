/*
 * Starts a purchase for one diamond package when its view is tapped. The layout is disabled before
 * startPurchase runs. PremiumDialogCloseListener, PremiumDialogDismissListener and
 * PurchaseCallback.onPurchaseCancelled call enableLayout to turn it back on.
 */
package app.premium2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

public final class PackageBuyClickListener implements View.OnClickListener {
    public final PremiumBuyDiamondsView fragment;
    public final PremiumBuyDiamondsEntity.PackagesItem packageItem;

    public PackageBuyClickListener(PremiumBuyDiamondsView fragment, PremiumBuyDiamondsEntity.PackagesItem packagesItem) {
        this.fragment = fragment;
        this.packageItem = packagesItem;
    }

    @Override
    public final void onClick(View view) {
        PremiumBuyDiamondsView fragment = this.fragment;
        fragment.disableLayout();
        fragment.playSoundFx();
        PremiumBuyDiamondsView.startPurchase(fragment, packageItem);
    }
}
