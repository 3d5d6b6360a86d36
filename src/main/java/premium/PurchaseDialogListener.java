/*
 * Restores PremiumBuyDiamondsView when a purchase dialog closes: the layout and root are
 * re-enabled and hasPromo is cleared, so BuyPackageClickListener acts on the next package tap.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PurchaseDialogListener implements MessageDialog.DismissListener {

	public final PremiumBuyDiamondsView buyDiamondsView;

	public PurchaseDialogListener(PremiumBuyDiamondsView premiumBuyDiamondsView) {
		this.buyDiamondsView = premiumBuyDiamondsView;
	}

	@Override
	public final void onDismissed(DialogInterface dialogInterface) {
		PremiumBuyDiamondsView premiumBuyDiamondsView = this.buyDiamondsView;
		premiumBuyDiamondsView.enableLayout();
		premiumBuyDiamondsView.enableViewRoot();
		premiumBuyDiamondsView.hasPromo = false;
	}
}
