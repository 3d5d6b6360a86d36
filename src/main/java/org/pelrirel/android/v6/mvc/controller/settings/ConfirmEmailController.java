/*
 * Sends a confirmation email, or confirms a new address, through ConfirmEmailAsyncService, and
 * shows each reply in ConfirmEmailView. The two methods build identical callbacks and differ only
 * in the service call they make. Any change to how replies are shown has to be made in both.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.misc.ConfirmEmailView;

public final class ConfirmEmailController extends BaseController {

	public final void sendEmail(){
		ConfirmEmailAsyncService service = AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// The cast throws ClassCastException if the reply is not a ConfirmEmailEntity;
					// a null reply reaches the view as null.
					ViewAndModel<ConfirmEmailEntity> viewAndModel = new ViewAndModel<>(ConfirmEmailView.class, (ConfirmEmailEntity) model);
					callback.onViewAndModel(viewAndModel);
				}

			}
		});
		service.sendEmail();
	}
	
	/**
	 * The address goes to the service exactly as given, with no null or blank check here.
	 */
	public final void confirmNewEmail(String email){
		ConfirmEmailAsyncService service = AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {

			@Override
			public <E extends Serializable> void onServiceResult(E model) {
				if (callback != null) {
					// Same handling as in sendEmail: the reply is dropped when no callback is set.
					ViewAndModel<ConfirmEmailEntity> viewAndModel = new ViewAndModel<>(ConfirmEmailView.class, (ConfirmEmailEntity) model);
					callback.onViewAndModel(viewAndModel);
				}

			}
		});
		service.confirmNewEmail(email);
	}

}
