package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the espionage tab screen; each method is one request.
 */
public interface EspionageTabAsyncService extends AsyncService {

	@ServiceMethod("4100")
	RequestResultEntity loadEspionageTab(@Param("param0") int param0);

	@ServiceMethod("4101")
	RequestResultEntity loadEspionageLog(@Param("param0") boolean param0);

	@ServiceMethod("4102")
	RequestResultEntity loadCounterEspionageTab();

	@ServiceMethod("4103")
	RequestResultEntity loadScoutingTab();

	@ServiceMethod("4375")
	RequestResultEntity checkCanSpyPlayer(@Param("username") String username);
}
