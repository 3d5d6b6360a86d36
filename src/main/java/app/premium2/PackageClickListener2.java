/*
 * Runs the same steps as PackageBuyClickListener for one package: it disables the layout, plays
 * the click sound, then makes a static call on the view. Here the package goes to
 * handlePackageClick instead of startPurchase.
 */
package app.premium2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

public final class PackageClickListener2 implements View.OnClickListener {
    public final PremiumBuyDiamondsView fragment;
    public final PremiumBuyDiamondsEntity.PackagesItem packageItem;

    public PackageClickListener2(PremiumBuyDiamondsView premiumBuyDiamondsView, PremiumBuyDiamondsEntity.PackagesItem packagesItem) {
        this.fragment = premiumBuyDiamondsView;
        this.packageItem = packagesItem;
    }

    @Override
    public final void onClick(View view) {
        PremiumBuyDiamondsView fragment = this.fragment;
        fragment.disableLayout();
        fragment.playSoundFx();
        PremiumBuyDiamondsView.handlePackageClick(fragment, packageItem);
    }
}
