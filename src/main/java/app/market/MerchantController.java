/*
 * Drives the merchant screen. Creation calls loadPrevious with "prev" and restore calls loadNext,
 * each through merchantService, so the result opens MerchantTabsFragment. loadHotOffers2 sends hot
 * offers through a view callback built for ShopFragment.
 */
package app.market;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.mvc.model.BasePresenter;
import app.shop.ShopFragment;

public final class MerchantController extends BasePresenter {

	@Override
	public void onCreate2(Bundle bundle) {
		// The creation bundle becomes the extras of the MerchantTabsFragment request.
		MerchantAsyncService service = merchantService(bundle);
		service.loadPrevious("prev");
	}

	@Override
	public void onRestoreState(Bundle savedState) {
		// On restore, the saved state bundle is forwarded as the extras instead.
		MerchantAsyncService service = merchantService(savedState);
		service.loadNext();
	}

	@Override
	public void loadHotOffers2() {
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(
						callback, ShopFragment.class));
		service.loadHotOffers();
	}

	/**
	 * Builds a new service per call whose MerchantBundleCallback holds the given bundle, so the
	 * bundle travels with the result to the opened view.
	 */
	public MerchantAsyncService merchantService(Bundle savedState) {
		return AsyncServiceFactory
				.createAsyncService(MerchantAsyncService.class, new MerchantBundleCallback(savedState, callback));
	}
}
