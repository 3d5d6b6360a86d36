/*
 * Base class for offer dialogs that sell one store product. onCreate creates the billing service,
 * and a subclass calls startPurchase once its views exist. startPurchase records the sku and
 * payload, sets up billing if needed and queries the price through PriceQueryListener. A buy click
 * sends the subclass's purchase intention and then launches the store purchase with
 * OfferPurchaseListener. Activity results go to the billing service first, and onDestroy disposes
 * billing unless a finished purchase has left that to the consume callbacks.
 */
package premium.purchase;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import billing5.BillingService;

import app.ui3.PlayerDialog;
import app.util.BundleFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.premium.IRealPriceProvider;

public abstract class PremiumPurchaseDialog<E extends IRealPriceProvider, C extends
		PremiumController> extends
		PlayerDialog<E, C> implements View.OnClickListener {
	/**
	 * Request code passed to billing.purchase when the store purchase flow is launched.
	 */
	private static final int RC_REQUEST = 25857;
	public String sku;
	public String payload;
	public BillingService billing;
	/**
	 * Stays true until a purchase is done; OfferPurchaseListener clears it so that the consume
	 * callbacks, not onDestroy, dispose the billing service.
	 */
	public boolean disposeOnDestroy = true;

	@Override
	public Bundle getNoFrameArguments() {
		Bundle args = BundleFactory.create("layout_r_id", R.layout.dialog_special_offer,
				"no_frame", true);
		args.putBoolean("dont_dismiss_onpause", true);
		return args;
	}

	/**
	 * This must run after onCreate, because billing is created there. The sku list always holds
	 * exactly the one sku given here.
	 */
	public void startPurchase(TextView priceView, String sku, String payload) {
		this.sku = sku;
		this.payload = payload;
		showLoading(true);
		List<String> skus = Arrays.asList(this.sku);
		BillingService.QueryListener billingInventoryListener = new PriceQueryListener(this, priceView);

		// The billing helper has to be set up before the inventory can be queried
		if(!billing.isSetUp())
			billing.setUp(getActivity(), new InventorySetupListener(this, skus, (PriceQueryListener) billingInventoryListener));
		else
			billing.queryInventory(skus, true, billingInventoryListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that the billing service reports as not handled reach the fragment's
		// default handling.
		if(!billing.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		playClickSound();
		// The intention is sent before the store purchase starts, so it goes out even if the
		// purchase is later cancelled or fails.
		sendPurchaseIntention();
		billing.purchase(sku, payload, getActivity(), RC_REQUEST, true, new OfferPurchaseListener(this));
	}

	public abstract void sendPurchaseIntention();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billing = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if(billing != null && disposeOnDestroy)
			billing.dispose(null);
	}

	/**
	 * While a store request runs the dialog is dimmed and its buy button takes no taps.
	 */
	public void showLoading(boolean loading) {
		if (contentView == null) {
			return;
		}
		contentView.setAlpha(loading ? 0.5f : 1f);
		View buyButton = contentView.findViewById(R.id.special_offer_buy_button);
		if (buyButton != null) {
			buyButton.setEnabled(!loading);
		}
	}

	void onPriceQueryDone(TextView priceView, String price){
		priceView.setText(price);
	}

	void onPurchaseFailed(String message) {
		DialogScreen errorDialog = DialogFactory.createErrorMessageDialog(message);
		showLoading(false);
		errorDialog.show(getFragmentManager(), "error_dialog");
	}
}
