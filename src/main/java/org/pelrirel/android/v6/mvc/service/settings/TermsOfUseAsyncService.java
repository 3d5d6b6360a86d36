package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the terms of use screen; each method is one request.
 */
public interface TermsOfUseAsyncService extends AsyncService {

	@ServiceMethod("4564")
	TermsOfUseEntity loadTermsOfUse(@Param("param0") String param0, @Param("param1") boolean param1);
}
