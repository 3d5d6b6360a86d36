/*
 * Dismisses the purchase dialog when the dialog it is attached to closes, so closing the
 * setup-failure error dialog also closes the offer behind it.
 */
package premium.purchase;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class CloseOnDismissListener implements BaseDialog.DialogDismissListener {
	public final PremiumPurchaseDialog dialog;

	public CloseOnDismissListener(PremiumPurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismissed(DialogInterface dialog) {
		this.dialog.dismiss();
	}
}
