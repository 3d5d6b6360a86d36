/*
 * Sends disband-army requests and loads the disband screen, using DisbandAsyncService instances
 * built by AsyncServiceFactory. disband sends the request and hands whatever entity comes back to
 * updateListener. init and refresh share createService, whose callback wraps each result in a
 * ViewAndModel for DisbandArmyView and passes it to callback. Each public method builds its own
 * service.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.disband;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;

public final class DisbandController extends BaseController {

	public final void disband(String type, int count) {
		DisbandAsyncService service = AsyncServiceFactory
				.createAsyncService(DisbandAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// The entity goes to updateListener with a null second argument
								// instead of being wrapped in a ViewAndModel. It is not cast or
								// type-checked here, so any reply type passes through.
								updateListener.onViewResult(entity, null);
							}
						});
		service.disband(type, count);
	}

	@Override
	public final void init(Bundle extras) {
		DisbandAsyncService service = createService();
		service.loadNext();
	}

	@Override
	public final void refresh(Bundle extras) {
		DisbandAsyncService service = createService();
		// refresh asks for the previous page with the fixed "prev" argument, while init loads the
		// next page. Both go through createService, so their results reach DisbandArmyView the
		// same way.
		service.loadPrevious("prev");
	}

	/**
	 * Creates a service whose results open the disband army view.
	 */
	private DisbandAsyncService createService() {
		DisbandAsyncService service = AsyncServiceFactory
				.createAsyncService(DisbandAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// When callback is null the result is dropped. Otherwise the cast
								// below throws ClassCastException if the service returns anything
								// other than a DisbandArmyEntity.
								if (callback != null) {
									ViewAndModel<DisbandArmyEntity> viewAndModel = new ViewAndModel<>(
											DisbandArmyView.class,
											(DisbandArmyEntity) result);
									callback.onViewAndModel(viewAndModel);
								}
							}
						});
		return service;
	}
}
