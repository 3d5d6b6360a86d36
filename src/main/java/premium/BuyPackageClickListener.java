/*
 * Handles a tap on a diamond package in the premium shop. The click first disables the root of
 * PremiumBuyDiamondsView and plays a sound, then uses the view's shared hasPromo flag as a guard.
 * If the flag is already set, the tap does nothing more; otherwise it is set and the package
 * decides the next step. A special-bonus package opens SpecialBonusDialog, a package with a
 * minimum price opens the minimum-package dialog, and any other package re-enables the view.
 */
package premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

import ui.specialbonus.SpecialBonusDialog;

public final class BuyPackageClickListener implements View.OnClickListener {

	public final PremiumBuyDiamondsView buyDiamondsView;
	public final PremiumBuyDiamondsEntity.PackagesItem packagesItem;

	public BuyPackageClickListener(PremiumBuyDiamondsView premiumBuyDiamondsView, PremiumBuyDiamondsEntity.PackagesItem packagesItem) {
		this.buyDiamondsView = premiumBuyDiamondsView;
		this.packagesItem = packagesItem;
	}

	@Override
	public final void onClick(View view) {
		PremiumBuyDiamondsView premiumBuyDiamondsView = this.buyDiamondsView;
		premiumBuyDiamondsView.disableViewRoot();
		premiumBuyDiamondsView.playSoundFx();
		// While hasPromo is set the root stays disabled; PurchaseDialogListener is one place that
		// clears the flag.
		if (premiumBuyDiamondsView.hasPromo) {
			return;
		}
		premiumBuyDiamondsView.hasPromo = true;
		PremiumBuyDiamondsEntity.PackagesItem packagesItem = this.packagesItem;
		if (packagesItem.hasSpecialBonus()) {
			int diamonds = packagesItem.getDiamonds();
			String title = packagesItem.getTitle();
			String description = packagesItem.getDescription();
			boolean bestOffer = packagesItem.isBestOffer();
			int packageId = packagesItem.getPackageId();
			String price = packagesItem.getPrice();
			PremiumBuyDiamondsEntity.PackagesItem.Resources resources = packagesItem.getBonusResources();
			long wood = resources.getWood();
			long iron = resources.getIron();
			long stone = resources.getStone();
			long gold = resources.getGold();
			// Limited offers use a separate dialog variant that also carries the original resource
			// amounts and the offer time left, and leaves out the best-offer flag.
			Bundle newInstance = !packagesItem.isLimitedOffer() ? SpecialBonusDialog.newInstance(diamonds, title, description, wood, iron, stone, gold, bestOffer, packageId, price) : SpecialBonusDialog.newLimitedOfferInstance(diamonds, title, description, wood, iron, stone, gold, resources.getOriginalWood(), resources.getOriginalIron(), resources.getOriginalStone(), resources.getOriginalGold(), packagesItem.getOfferTimeLeft(), packageId, price);
			Class<SpecialBonusDialog> cls = SpecialBonusDialog.class;
			MessageDialog dialog = DialogFactory.create(cls, newInstance, null);
			// The dismiss listener is attached before show, so it is in place for any dismissal.
			dialog.addDismissListener(new PremiumDialogDismissListener(premiumBuyDiamondsView));
			dialog.show(premiumBuyDiamondsView.getFragmentManager(), "specialBonusDialog");
			return;
		}
		if (packagesItem.getMinPrice() != null) {
			PremiumBuyDiamondsView.showMinimumPackageDialog(premiumBuyDiamondsView, packagesItem);
			return;
		}
		premiumBuyDiamondsView.enableViewRoot();
		premiumBuyDiamondsView.enableLayout();
	}
}
