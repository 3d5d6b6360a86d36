package org.pelrirel.android.v6.mvc.service.cydaRio;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the cyda rio screen; each method is one request.
 */
public interface CydaRioAsyncService extends AsyncService {

	@ServiceMethod("4135")
	RequestResultEntity home();

	@ServiceMethod("4390")
	RequestResultEntity loadDevelopmentAndResearchTree(@Param("tabIndex") int tabIndex, @Param("param1") int param1);

	@ServiceMethod("4391")
	RequestResultEntity loadRequirements(@Param("id") int id, @Param("level") int level);
}
