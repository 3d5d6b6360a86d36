/*
 * Chains billing setup into the inventory query. When setup succeeds, it queries the screen's SKU
 * ids through its billingHelper, and the stored query listener receives the results. When setup
 * fails, it shows a not-available notice dialog.
 */
package app.premium2;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import billing5.BillingService;

public final class SetupListener implements BillingService.SetupListener {
	public final BillingService.QueryListener listener;
	public final PremiumBuyDiamondsView screen;

	public SetupListener(PremiumBuyDiamondsView buyDiamondsView, DiamondsInventoryListener inventoryListener) {
		super();
		this.screen = buyDiamondsView;
		this.listener = inventoryListener;
	}

	@Override
	public void onSetupDone() {
		try {
			screen.billingHelper.queryInventory(screen.skuIds, true, listener);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSetupFailed(String error) {
		BaseDialog dialog = DialogFactory.createResDialog(DialogScreen.DialogType.NOTICE, R.string.premium_buy_diamonds_not_available, null);
		dialog.setListener(new SetupErrorDialogListener(screen));
		dialog.show(screen.getSafeFragmentManager(), "error_dialog");
	}
}
