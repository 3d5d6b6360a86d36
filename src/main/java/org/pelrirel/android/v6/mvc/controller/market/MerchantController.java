/*
 * Turns merchant and shop requests into asynchronous service calls whose results come back to the
 * controller callback as view-and-model pairs. Merchant loads (init, refresh, getService and tab
 * changes) share one helper that wraps each result for MerchantPagerView together with the given
 * bundle. Hot offers are routed to ShopFragment. A fast purchase merges its result into the
 * caller's merchant model before showing that model again. Each call builds a fresh callback and
 * service, so nothing carries over between calls.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MerchantPagerView;
import org.pelrirel.android.v6.mvc.view.inventory.ShopFragment;

public final class MerchantController extends BaseController {

	@Override
	public final void init(Bundle bundle) {
		// The bundle is captured by the helper's callback and later handed to the view alongside
		// the loaded result.
		MerchantAsyncService service = createService(bundle);
		service.loadNext();
	}

	@Override
	public final void refresh(Bundle bundle) {
		// This differs from init only in the load it starts: the previous page instead of the
		// next.
		MerchantAsyncService service = createService(bundle);
		service.loadPrevious("prev");
	}

	public MerchantAsyncService getService() {
		// A null bundle means views built from this service's results get no extra arguments.
		return createService(null);
	}

	private MerchantAsyncService createService(final Bundle params) {
		AbstractAsyncServiceCallback controllerServiceCallback = new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E e) {
				// When no callback is set, the result is dropped and nothing is shown.
				if (callback != null) {
					ViewAndModel<Serializable> newViewAndModel = new ViewAndModel<Serializable>(
							MerchantPagerView.class, e, params);
					callback.onViewAndModel(newViewAndModel);
				}
			}
		};
		return AsyncServiceFactory.createAsyncService(MerchantAsyncService.class, controllerServiceCallback);
	}

	public final void loadMerchantTab(int tabNumber) {
		MerchantAsyncService service = createService(null);
		service.loadMerchantTab(tabNumber);
	}

	public final void loadHotOffers() {
		AsyncServiceCallbackForView serviceCallback = new AsyncServiceCallbackForView(
				controllerCallback, ShopFragment.class);
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				serviceCallback);
		service.loadHotOffers();
	}

	/**
	 * The passed model is updated in place with the purchase result's messages, items and diamond
	 * count, then shown again, so it must be non-null.
	 */
	public final void fastBuy5(int itemId, int quantity, ArrayList<Integer> itemValues, final MerchantEntity model) {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							ImperialItemsBaseEntity baseEntity = (ImperialItemsBaseEntity) e;
							model.setMessages(baseEntity.getMessages());
							model.setImperialItems(baseEntity.imperialItems);
							model.availableDiamonds = baseEntity.availableDiamonds;
							ViewAndModel<Serializable> mvc = new ViewAndModel<Serializable>(MerchantPagerView.class,
									model);
							callback.onViewAndModel(mvc);
						}
					}
				});
		// The second argument is fixed at 1, while quantity is passed through unchanged as the
		// third.
		service.fastBuy(itemId, 1, quantity, itemValues);
	}

}
