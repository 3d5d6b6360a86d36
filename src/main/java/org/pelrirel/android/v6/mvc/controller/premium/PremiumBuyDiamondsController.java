/*
 * Opens the buy-diamonds screen in two ways. loadBuyDiamonds makes no request: it sends
 * BuyDiamondsView to the callback at once, with a null model and the caller's arguments. reload
 * queries PremiumBuyDiamondsAsyncService and shows the result in
 * app.premium2.PremiumBuyDiamondsView without a bundle.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.BuyDiamondsView;

public class PremiumBuyDiamondsController extends AbstractController {
	public void loadBuyDiamonds(Bundle arguments) {
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BuyDiamondsView.class, null,
				arguments);
		// callback is read without a null check, so it must be set before this call.
		super.callback.onResult(viewAndModel);
	}

	/**
	 * Loads the buy-diamonds offers again and shows them in the diamonds screen.
	 */
	public void reload() {
		PremiumBuyDiamondsAsyncService service = AsyncServiceFactory.createAsyncService(
				PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (PremiumBuyDiamondsController.this.callback != null) {
							PremiumBuyDiamondsController.this.callback.onResult(
									new ViewAndModel<Serializable>(app.premium2.PremiumBuyDiamondsView.class, result));
						}
					}
				});
		// The request depends on whether the device has a Google account and on the payment
		// provider of the configured store.
		service.load(PelriRelV6App.hasGoogleAccount(), ReleaseConfigurations.store.paymentProviderId);
	}

}
