package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.entity.settings.ChangeUsernameEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;

/**
 * Server calls for the change username screen; each method is one request.
 */
public interface ChangeUsernameService extends AsyncService {
	@ServiceMethod("4803")
	ChangeUsernameEntity loadChangeUsername();

	/**
	 * Asks for the new name; the answer is the refreshed screen data.
	 */
	@ServiceMethod("4804")
	ChangeUsernameEntity changeUsername(@Param("newName") String newName);
}
