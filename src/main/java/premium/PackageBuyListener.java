/*
 * On a package tap, it blocks the owner's view root and shows the minimum-package dialog, using
 * owner.hasPromo so that only one dialog opens until PremiumDialogDismissListener clears the flag.
 */
package premium;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

/**
 * Allows the user to choose a package
 */
public final class PackageBuyListener implements View.OnClickListener {

    public final PremiumBuyDiamondsView owner;
    public final PremiumBuyDiamondsEntity.PackagesItem packageItem;

    public PackageBuyListener(PremiumBuyDiamondsView owner, PremiumBuyDiamondsEntity.PackagesItem packageItem) {
        this.owner = owner;
        this.packageItem = packageItem;
    }

    @Override
    public void onClick(View v) {
        owner.disableViewRoot();
        owner.playSoundFx();
        // A tap while the flag is already set shows nothing and only re-enables the layout.
        if (!owner.hasPromo) {
            owner.hasPromo = true;
            PremiumBuyDiamondsView.showMinimumPackageDialog(owner, packageItem);
        } else {
            owner.enableLayout();
        }
    }
}
