/*
 * Temple actions that each start one TempleAsyncSevice request and send the result to a temple
 * view through the controller callback. loadChest and loadGifts show TempleFragment with a
 * no_transition_animation flag, while openChest shows it with no bundle. chooseGift branches on
 * the id: for 1 it drops the choose result and chains a second request, loadChest, whose reply
 * reopens TempleFragment; for any other id it shows TempleChooseGiftView with the id under
 * CURRENT_TYPE.
 */
package org.pelrirel.android.v6.mvc.controller.temple;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.view.temple.TempleChooseGiftView;
import org.pelrirel.android.v6.mvc.view.temple.TempleFragment;

public final class TempleController extends BaseController {

	public final void loadChest() {
		// The bundle is final because the anonymous callback captures it; it is built before the
		// request and sent with the result.
		final Bundle bundle = new Bundle();
		bundle.putBoolean("no_transition_animation", true);
		TempleAsyncSevice sevice = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewMod = new ViewAndModel<>(
									TempleFragment.class, result, bundle);
							callback.onViewAndModel(viewMod);
						}
					}
				});
		sevice.loadChest();
	}

	public final void loadGifts(int id, final String option) {
		final Bundle bundle = new Bundle();
		bundle.putBoolean("no_transition_animation", true);
		TempleAsyncSevice sevice = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewMod = new ViewAndModel<>(
									TempleFragment.class, result, bundle);
							callback.onViewAndModel(viewMod);
						}
					}
				});
		// The option string goes to the service as is; the reply is shown in TempleFragment, the
		// same view class as the chest.
		sevice.loadGifts(id, option);
	}

	public final void chooseGift(final int id) {
		final Bundle bundle = new Bundle();
		// The id is stored for the choose-gift view; on the id 1 path this bundle is not used.
		bundle.putInt("CURRENT_TYPE", id);
		TempleAsyncSevice sevice = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Gift type 1 goes back to the chest screen
						if (id == 1) {
							// The outer result is discarded on this path; only the chest reply is
							// shown, with no bundle, so the no_transition_animation flag that
							// loadChest sets is absent here.
							TempleAsyncSevice templeSevice = AsyncServiceFactory.createAsyncService(
									TempleAsyncSevice.class,
									new AbstractAsyncServiceCallback(callback) {
										@Override
										public <E extends Serializable> void onServiceResult(
												E result) {
											if (callback != null) {
												ViewAndModel<Serializable> viewMod = new ViewAndModel<>(
														TempleFragment.class,
														result);
												callback.onViewAndModel(viewMod);
											}
										}
									});
							templeSevice.loadChest();
						} else {
							if (callback != null) {
								// Any id other than 1 must return a TempleChooseGiftEntity or this
								// cast throws.
								ViewAndModel<TempleChooseGiftEntity> viewMod = new ViewAndModel<>(
										TempleChooseGiftView.class,
										(TempleChooseGiftEntity) result, bundle);
								callback.onViewAndModel(viewMod);
							}
						}
					}
				});
		sevice.chooseGift(id);
	}

	public final void openChest(int id, boolean key) {
		TempleAsyncSevice sevice = AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewMod = new ViewAndModel<>(
									TempleFragment.class, result);
							callback.onViewAndModel(viewMod);
						}
					}
				});
		// The key flag is passed to the service as is; the reply reopens TempleFragment without a
		// bundle.
		sevice.openChest(id, key);
	}
}
