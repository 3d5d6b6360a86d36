/*
 * Sends a forgot-password request for an email address. When the async service answers, the answer
 * is wrapped with LoginForgotPasswordView in a ViewAndModel and handed to the controller's
 * inherited callback field. The result handler is bound when the service is created, before
 * sendEmail issues the request.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginForgotPasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginForgotPasswordView;

public class LoginForgotPasswordController extends AbstractController {

	public void sendNewPassword(String email) {
		LoginForgotPasswordAsyncService service = AsyncServiceFactory
				.createAsyncService(LoginForgotPasswordAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The callback field is read again when the answer arrives, not at
								// request time, so if it has become null by then the answer is
								// dropped silently.
								if (LoginForgotPasswordController.this.callback != null) {
									ViewAndModel<LoginForgotPasswordEntity> viewAndModel = new ViewAndModel<LoginForgotPasswordEntity>(
											LoginForgotPasswordView.class,
											(LoginForgotPasswordEntity) result);
									LoginForgotPasswordController.this.callback.onResult(viewAndModel);
								}
							}
						});
		service.sendEmail(email);
	}
}
