/*
 * Relays billing purchase events to the fragment it was built with. Consumption success and
 * failure both dispose the fragment's billing helper when one exists. A cancelled purchase
 * re-enables the fragment's layout. A completed purchase clears the pending flag, stores a
 * preference flag, shows a toast and reloads the general data for the Google Play store. A failed
 * purchase shows an error dialog with the billing message.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.PreferenceHelper;

import billing.BillingHelper;
import billing.PurchaseResult;

import premium.LorleZoCallback;
import premium.LorleZoController;

import view.widgets.Toaster;

public final class PurchaseCallbacks implements BillingHelper.PurchaseListener
{
	public final LorleZoFragment fragment;

	public PurchaseCallbacks(LorleZoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onConsumeDone()
	{
		if(fragment.billingHelper != null)
		{
			// The helper is released whether consumption succeeded or failed, and the null check
			// skips fragments that never created one.
			fragment.billingHelper.dispose(null);
		}
	}

	@Override
	public final void onConsumeFailed(String message)
	{
		if(fragment.billingHelper != null)
		{
			fragment.billingHelper.dispose(null);
		}
	}

	@Override
	public final void onPurchaseCancelled()
	{
		fragment.enableLayout();
	}

	@Override
	public final void onPurchaseDone()
	{
		// Clearing the pending flag comes first so the fragment no longer treats this purchase as
		// outstanding while the reload below runs.
		fragment.purchasePending = false;
		PreferenceHelper.putBoolean("purchaseSend", true);
		// The reload callback is built from the fragment's model cast to LorleZoController and
		// uses its navigation listener to deliver the fresh data.
		Toaster.showToastWithIcon(fragment.getContext(), R.drawable.img_system_messages_positive,
				fragment.getString(R.string.alliance_premium_purchase_sent),
				Toast.LENGTH_LONG);
		((LorleZoAsyncService) AsyncServiceFactory.createAsyncService(
				LorleZoAsyncService.class,
				new LorleZoCallback(((LorleZoController) LorleZoFragment.getModel(fragment)).navigationListener))).
				loadGeneralLorleZo(ReleaseConfigurations.Store.GOOGLE_PLAY.getValue());
	}

	@Override
	public final void onPurchaseFailed(String message)
	{
		AbstractView view = fragment;
		// The billing message becomes the dialog text and is shown through the fragment's dialog
		// fragment manager under the tag "error_dialog".
		BaseDialog dialog = DialogFactory.createErrorDialog(message);
		dialog.setDialogListener(new ErrorDialogListener(0, view));
		dialog.show(view.getDialogFragmentManager(), "error_dialog");
	}

	@Override
	public final void onPurchaseSuccess(PurchaseResult purchaseResult)
	{

	}
}
