/*
 * Click handler for a diamond package row: it disables the buy-diamonds view's root, plays the
 * click sound and then hands its package to BuyDiamondsView.handlePackageClick.
 */
package premium;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

public final class BuyDiamondsPackageListener implements View.OnClickListener {
    public final BuyDiamondsView fragment;
    public final PremiumBuyDiamondsEntity.PackagesItem packageItem;

    public BuyDiamondsPackageListener(BuyDiamondsView fragment, PremiumBuyDiamondsEntity.PackagesItem packageItem) {
        this.fragment = fragment;
        this.packageItem = packageItem;
    }

    @Override
    public final void onClick(View view) {
        BuyDiamondsView fragment = this.fragment;
        fragment.disableViewRoot();
        fragment.playSoundFx();
        // Goes through the static handlePackageClick helper and not startPurchase as
        // BuyDiamondsListener does, though the first two steps are the same.
        BuyDiamondsView.handlePackageClick(fragment, packageItem);
    }
}
