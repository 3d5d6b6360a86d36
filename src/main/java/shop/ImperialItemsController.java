/*
 * Starts ImperialItemsAsyncService calls for shop items. Loading a subtab's regular items feeds
 * the result back through updateListener, while buying an item navigates to ShopFragment via
 * ImperialItemsCallback. Each call creates a fresh service and a fresh callback.
 */
package shop;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.mvc.model.BasePresenter;

public class ImperialItemsController extends BasePresenter {
	/**
	 * subtab is captured by the anonymous callback, so the reply carries which subtab it belongs
	 * to.
	 */
	public final void loadRegularItems(String subtab) {
		ImperialItemsAsyncService service =
				AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
					@Override
					public final <E extends Serializable> void onServiceResult(
							E result) {
						// Here callback is the anonymous callback's inherited field, set from the
						// presenter's callback; if it is null, the result is discarded.
						if (callback != null) {
							// For example, subtab "battle" yields a Bundle whose "subtab" key
							// holds "battle".
							Bundle args = new Bundle();
							args.putString("subtab", subtab);
							updateListener.onResult(args, result);
						}
					}
				});
		// The request starts only after the callback is wired in.
		service.loadRegular(subtab);
	}

	/**
	 * The argument order differs from buyRegularItem, which takes subtab first.
	 */
	public final void buyRegularItem2(int itemId, int quantity,
			int shopCurrencyTypeId, String subtab) {
		ImperialItemsAsyncService service =
				AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
						new ImperialItemsCallback(callback));
		service.buyRegularItem(subtab, itemId, quantity, shopCurrencyTypeId);
	}
}
