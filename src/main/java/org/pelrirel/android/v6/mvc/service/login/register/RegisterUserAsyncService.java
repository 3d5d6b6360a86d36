/*
 * Declares the registration form's calls. Three of them each send one field value (email, username
 * or password) and get back an entity specific to that field. register sends the whole UserData
 * together with one string.
 */
package org.pelrirel.android.v6.mvc.service.login.register;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the register user screen; each method is one request.
 */
public interface RegisterUserAsyncService extends AsyncService {

	/**
	 * The boolean is sent under the key validate, next to the email.
	 */
	@ServiceMethod("4177")
	LoginRegistrationEmailEntity loadEmal(@Param("email") String email, @Param("validate") boolean validate);

	@ServiceMethod("4178")
	LoginRegistrationUserEntity loadUser(@Param("username") String username);

	/**
	 * register returns the same RegisterNewPlayerEntity type as the calls in
	 * LoginRegistrationUserAsyncSevrvice.
	 */
	@ServiceMethod("4417")
	RegisterNewPlayerEntity register(@Param("userData") UserData userData, @Param("param1") String param1);

	@ServiceMethod("4418")
	LoginRegistrationPassEntity loadPass(@Param("pass") String pass);
}
