package org.pelrirel.android.v6.mvc.service.settings.solbelia;

import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the solbelia log screen; each method is one request.
 */
public interface SolbeliaLogAsyncService extends AsyncService {

	@ServiceMethod("4568")
	SolbeliaLogEntity loadSolbeliaLog();
}
