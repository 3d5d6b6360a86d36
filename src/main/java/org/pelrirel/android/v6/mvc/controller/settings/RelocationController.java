/*
 * Loads relocation data through RelocationAsyncService and shows the reply in RelocationListView
 * as a RelocationEntity.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.RelocationAsyncService;
import org.pelrirel.android.v6.mvc.view.relocation.RelocationListView;

public final class RelocationController extends BaseController {

	public final void loadRelocation() {
		RelocationAsyncService service = AsyncServiceFactory.createAsyncService(RelocationAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				// When no callback is set, the reply is dropped.
				if (callback != null) {
					// A reply of any other type makes this cast throw ClassCastException; null
					// passes through.
					ViewAndModel<RelocationEntity> viewAndModel = new ViewAndModel<>(RelocationListView.class, (RelocationEntity) model);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadRelocation();
	}
}
