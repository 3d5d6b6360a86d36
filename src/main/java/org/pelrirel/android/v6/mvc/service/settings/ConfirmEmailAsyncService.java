/*
 * Declares three email requests that each return a ConfirmEmailEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the confirm email screen; each method is one request.
 */
public interface ConfirmEmailAsyncService extends AsyncService {

	/**
	 * Takes no arguments, like sendEmail.
	 */
	@ServiceMethod("4331")
	ConfirmEmailEntity confirmEmail();

	@ServiceMethod("4556")
	ConfirmEmailEntity sendEmail();

	/**
	 * The only call here that sends data, namely the address as email.
	 */
	@ServiceMethod("4557")
	ConfirmEmailEntity confirmNewEmail(@Param("email") String email);
}
