/*
 * Opens the detail screen for one wonder picked from a list. openWonder requests the wonder by id
 * from an asynchronous service, and the handler wraps the reply with WonderDetailView for the
 * controller's callback.
 */
package org.pelrirel.android.v6.mvc.controller.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.wonders.WonderAsyncService;
import org.pelrirel.android.v6.mvc.view.wonders.WonderDetailView;

public class WondersListController extends AbstractController {

	/**
	 * Loads a single wonder by id and opens WonderDetailView with the result cast to WonderEntity.
	 */
	public void openWonder(int id) {
		WonderAsyncService wonderAsyncService = AsyncServiceFactory
				.createAsyncService(WonderAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							@SuppressWarnings("unchecked")
							public <E extends Serializable> void onServiceResult(
									E result) {
								ViewAndModel<WonderEntity> viewAndModel = new ViewAndModel<WonderEntity>(
										WonderDetailView.class, (WonderEntity) result);
								// The outer controller's callback field is read again here, when
								// the reply arrives, not when the handler was built.
								WondersListController.this.callback.onResult(viewAndModel);
							}
						});
		// Uses load, unlike WonderController, which calls build or activate on the same service
		// type.
		wonderAsyncService.load(id);
	}
}
