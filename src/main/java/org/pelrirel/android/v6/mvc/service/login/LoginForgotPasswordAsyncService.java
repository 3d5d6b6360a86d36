package org.pelrirel.android.v6.mvc.service.login;

import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the login forgot password screen; each method is one request.
 */
public interface LoginForgotPasswordAsyncService extends AsyncService {

	@ServiceMethod("4172")
	LoginForgotPasswordEntity sendEmail(@Param("emailText") String emailText);
}
