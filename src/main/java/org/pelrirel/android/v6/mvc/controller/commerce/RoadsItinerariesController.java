/*
 * Loads build-screen or commercial-itinerary data through asynchronous services and hands each
 * result, paired with the view class that shows it, to the controller's callback. Each method
 * creates its own service with its own handler; the only state they share is the inherited
 * callback, and while it is null every result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;

public class RoadsItinerariesController extends AbstractController {
	public void navigateToEconomyConstructions() {
		// 3 is the economy constructions category
		navigateToBuildScreen(3);
	}

	/**
	 * The view class is looked up from the category before the request and captured as a final
	 * local, so the callback pairs the loaded entity with the view for the same category that is
	 * passed to service.load.
	 */
	private void navigateToBuildScreen(int viewCategory) {
		final Class<? extends BuildScreenView> buildClass = BuildScreenController
				.getBuildClassByCategory(viewCategory);
		BuildScreenAsyncService service = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									// The cast requires the build service to deliver a
									// BuildScreenEntity; any other type raises ClassCastException
									// here.
									BuildScreenEntity buildEntity = (BuildScreenEntity) entity;
									ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<BuildScreenEntity>(
											buildClass, buildEntity);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load(viewCategory);
	}

	/**
	 * Unlike the build navigation, no view class is looked up: whatever entity arrives is cast to
	 * RoadsItinerariesEntity and shown on CommercialItineraryView, with no check for an error.
	 */
	public void reloadCommercialItinerary() {
		RoadItinerariesAsyncService service = AsyncServiceFactory
				.createAsyncService(RoadItinerariesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									ViewAndModel<RoadsItinerariesEntity> viewAndModel = new ViewAndModel<RoadsItinerariesEntity>(
											CommercialItineraryView.class,
											(RoadsItinerariesEntity) entity);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadCommercialItinerary();
	}
}
