/*
 * Every public method here sends one request through a fresh ImperialRoadAsyncService and shows
 * the answer in the same way. When a result arrives and a controller callback is set, the model
 * and the caller's bundle are wrapped with ImperialRoadTabsFragment into a ViewAndModel and passed
 * on. load builds its callback inline, and the other four actions get an identical one from
 * createService. Whether the request loads, builds, reduces, cancels or finishes a queue item, the
 * tabs fragment is redrawn from the model the service returns.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment;

public final class ImperialRoadController extends BaseController {
	public final void load(int roadId, final Bundle bundle) {
		// This inline callback does the same as the one createService builds, so keep the two in
		// step when result handling changes.
		ImperialRoadAsyncService imperialRoadAsyncService = AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E model) {
				// callback comes from the controllerCallback given to the constructor; when it is
				// null the result is dropped and no view is shown.
				if (this.callback != null) {
					// bundle is captured from this call, so the fragment gets the parameters of
					// the request that produced this result.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel(ImperialRoadTabsFragment.class, model, bundle);
					this.callback.onViewAndModel(viewAndModel);
				}
			}
		});
		imperialRoadAsyncService.load(roadId);
	}

	public final void build(int roadId, final Bundle bundle) {
		// A new service and callback are made per call, so two requests in flight each keep their
		// own bundle.
		ImperialRoadAsyncService asyncService = createService(bundle);
		asyncService.build(roadId);
	}

	public final void cancelQueueItem(int itemId, int type, final Bundle bundle) {
		ImperialRoadAsyncService asyncService = createService(bundle);
		asyncService.cancelLast(itemId, type);
	}

	public final void finishQueueItem(int itemId, int type, final Bundle bundle) {
		ImperialRoadAsyncService asyncService = createService(bundle);
		asyncService.finishItem(itemId, type);
	}

	public final void reduce(int roadId, final Bundle bundle) {
		ImperialRoadAsyncService asyncService = createService(bundle);
		asyncService.reduce(roadId);
	}

	/**
	 * The bundle is only used when a result arrives; it travels to the view alongside the model
	 * and is not sent to the service.
	 */
	private ImperialRoadAsyncService createService(final Bundle bundle) {
		return AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E model) {
				if (this.callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel(ImperialRoadTabsFragment.class, model, bundle);
					this.callback.onViewAndModel(viewAndModel);
				}
			}
		});
	}
}
