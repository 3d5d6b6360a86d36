/*
 * Sends a password change through an async service and, when the reply arrives, wraps it as a
 * ChangePasswordEntity paired with ChangePasswordView and hands it to the callback. The callback
 * object is built and given to the factory before the request starts, so it is attached when the
 * service reports back.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ChangePasswordAsyncService;
import app.settings.ChangePasswordView;

public final class ChangePasswordController extends BaseController {

	public final void changePassword(String currentPassword, String newPassword) {
		ChangePasswordAsyncService service = AsyncServiceFactory.createAsyncService(ChangePasswordAsyncService.class,
		        new AbstractAsyncServiceCallback(controllerCallback) {

			        @Override
			        public <E extends Serializable> void onServiceResult(E model) {
				        // A reply that arrives while callback is null is dropped, so no view is
				        // shown.
				        if (callback != null) {
					        ViewAndModel<ChangePasswordEntity> viewAndModel = new ViewAndModel<>(ChangePasswordView.class, (ChangePasswordEntity) model);
					        callback.onViewAndModel(viewAndModel);
				        }

			        }
		        });
		service.changePassword(currentPassword, newPassword);
	}
}
