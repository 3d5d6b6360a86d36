/*
 * Starts temple requests. Each method builds a fresh TempleAsyncSevice through
 * AsyncServiceFactory, passing a result callback that wraps a Bundle and the inherited presenter
 * callback. It then makes one call on that service.
 */
package temple;

import android.os.Bundle;

import androidx.browser.trusted.IntBundles;

import app.util.BundleFactory;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;

import app.mvc.model.BasePresenter;

public final class TempleController extends BasePresenter {

	public final void openChest() {
		// A true no_transition_animation flag goes with the callback, the same as in loadGifts2.
		TempleAsyncSevice templeAsyncSevice = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class,
				new ChestLoadCallback(BundleFactory
						.createBooleanBundle("no_transition_animation", true), callback));
		templeAsyncSevice.loadChest();
	}

	public final void loadGifts2(int paramId, String param) {
		TempleAsyncSevice templeAsyncSevice = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class,
				new GiftsCallback(BundleFactory.createBooleanBundle(
						"no_transition_animation", true), callback));
		templeAsyncSevice.loadGifts(paramId, param);
	}

	public final void chooseGift2(int giftId) {
		String key = "CURRENT_TYPE";
		// The gift id is stored in the Bundle under CURRENT_TYPE, and it is also given to
		// ChooseGiftCallback and to chooseGift.
		Bundle bundle = IntBundles.withInt(giftId, key);
		TempleAsyncSevice templeAsyncSevice = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class, new ChooseGiftCallback(giftId,
						bundle, callback));
		templeAsyncSevice.chooseGift(giftId);
	}
}
