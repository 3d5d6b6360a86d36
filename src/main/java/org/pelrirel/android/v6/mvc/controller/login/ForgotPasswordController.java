/*
 * Asks a LoginForgotPasswordAsyncService to send a password-reset mail for the given address, and
 * when the service answers, presents its LoginForgotPasswordEntity in ForgotPasswordView through
 * callback.onViewAndModel.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginForgotPasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;

public final class ForgotPasswordController extends BaseController {

    public final void requestPasswordReset(String email) {
        LoginForgotPasswordAsyncService service = AsyncServiceFactory.createAsyncService(LoginForgotPasswordAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// A null callback drops the result silently. Otherwise the result is cast
						// to LoginForgotPasswordEntity, so any other result type fails here with a
						// ClassCastException.
						if (callback != null) {
							ViewAndModel<LoginForgotPasswordEntity> vm = new ViewAndModel<LoginForgotPasswordEntity>(ForgotPasswordView.class,
									(LoginForgotPasswordEntity) result);
							callback.onViewAndModel(vm);
						}
					}
				});
        service.sendEmail(email);
    }
}
