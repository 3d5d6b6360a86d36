package org.pelrirel.android.v6.mvc.service.login.language;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the change language screen; each method is one request.
 */
public interface ChangeLanguageAsyncService extends AsyncService {

	@ServiceMethod("4174")
	LoginRegistrationUserEntity load(@Param("language2") String language2);
}
