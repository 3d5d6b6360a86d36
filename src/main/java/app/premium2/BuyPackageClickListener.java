/*
 * Handles a click on one diamond package. The layout is locked first. On the first click, while
 * the shared wasShown flag is false, it shows the minimum price notice. DialogDismissListener
 * clears that flag again when the dialog closes.
 */
package app.premium2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

public final class BuyPackageClickListener implements View.OnClickListener {
	public final BuyDiamondsView controller;
	public final PremiumBuyDiamondsEntity.PackagesItem packageItem;
	
	public BuyPackageClickListener(BuyDiamondsView buydiamonds,
			PremiumBuyDiamondsEntity.PackagesItem packagesItem) {
		this.controller = buydiamonds;
		this.packageItem = packagesItem;
	}

	@Override
	public final void onClick(View view) {
        controller.disableLayout();
        controller.playSoundFx();
        if(controller.wasShown == false)
        {
        	controller.wasShown = true;
        	BuyDiamondsView.showMinPriceNotice(controller, packageItem);
        }
        else
        {
        	// While the notice is already marked shown, the layout is unlocked at once, so a
        	// repeat click does not leave it disabled.
        	controller.enableLayout();
        	
        }
    }
}
