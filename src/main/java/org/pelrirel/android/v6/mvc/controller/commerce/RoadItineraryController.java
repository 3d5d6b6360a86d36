/*
 * Turns two server requests into screen navigation. Each method builds an async service through
 * AsyncServiceFactory, with an anonymous callback that wraps the inherited controllerCallback, and
 * then starts the request. When a result arrives, the callback pairs the model with the view class
 * to show and hands that ViewAndModel on to onViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.view.commerce.UpgradeItineraryFragment;

public final class RoadItineraryController extends BaseController {
	public final void loadCommercialItinerary() {
		RoadItinerariesAsyncService asyncService = AsyncServiceFactory.createAsyncService(RoadItinerariesAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E model) {
				// If the inherited callback field is null, the result is dropped and no view is
				// built.
				if (this.callback != null) {
					// The cast assumes the service delivers a RoadsItinerariesEntity; any other
					// Serializable fails here with a ClassCastException, while a null model passes
					// through as null.
					ViewAndModel<RoadsItinerariesEntity> viewAndModel = new ViewAndModel(UpgradeItineraryFragment.class, (RoadsItinerariesEntity) model);
					this.callback.onViewAndModel(viewAndModel);
				}
			}
		});
		// The request starts only after the callback has been attached through the factory, so the
		// reply has a listener.
		asyncService.loadCommercialItinerary();
	}

	public final void loadBuildScreen() {
		// The same 3 goes to getBuildClassByCategory here and to load below, so the view matches the screen
		// being loaded; change both together. destinationView is read inside the callback, so it
		// must stay effectively final.
		Class destinationView = BuildScreenController.getBuildClassByCategory(3);
		AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new AbstractAsyncServiceCallback(this.controllerCallback) {
			@Override
			public final <E extends Serializable> void onServiceResult(E model) {
				if (this.callback != null) {
					// destinationView was resolved once, before the request was sent, not when the
					// result arrives.
					ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel(destinationView, (BuildScreenEntity) model);
					this.callback.onViewAndModel(viewAndModel);
				}
			}
		}).load(3);
	}
}
