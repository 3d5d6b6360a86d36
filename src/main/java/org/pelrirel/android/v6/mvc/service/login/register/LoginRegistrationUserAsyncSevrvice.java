/*
 * Declares the calls used while registering a player, and all four reply with
 * RegisterNewPlayerEntity.
 */
package org.pelrirel.android.v6.mvc.service.login.register;

import java.util.Map;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the login registration user screen; each method is one request.
 */
public interface LoginRegistrationUserAsyncSevrvice extends AsyncService {

	@ServiceMethod("4176")
	RegisterNewPlayerEntity loadGuest(@Param("username") String username, @Param("password") String password, @Param("text") String text, @Param("language") String language);

	/**
	 * load adds an email, a language and the nested supported-views map that the login calls also
	 * send.
	 */
	@ServiceMethod("4414")
	RegisterNewPlayerEntity load(@Param("username") String username, @Param("password") String password, @Param("email") String email, @Param("lenguage") String lenguage, @Param("supportedViews") Map<String,Map<String,String>> supportedViews);

	/**
	 * code is sent as an int next to the username, password and email.
	 */
	@ServiceMethod("4415")
	RegisterNewPlayerEntity partnerGuestTutorialComplete(@Param("code") int code, @Param("username") String username, @Param("password") String password, @Param("email") String email);

	/**
	 * loadGoogleSetName takes only the chosen username and one extra string.
	 */
	@ServiceMethod("4416")
	RegisterNewPlayerEntity loadGoogleSetName(@Param("username") String username, @Param("strBundle") String strBundle);
}
