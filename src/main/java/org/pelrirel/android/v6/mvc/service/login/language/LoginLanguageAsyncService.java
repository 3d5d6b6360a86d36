package org.pelrirel.android.v6.mvc.service.login.language;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the login language screen; each method is one request.
 */
public interface LoginLanguageAsyncService extends AsyncService {

	@ServiceMethod("4175")
	LoginLanguageEntity load();
}
