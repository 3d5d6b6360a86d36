package org.pelrirel.android.v6.mvc.service.alliance;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the alliance home screen; each method is one request.
 */
public interface AllianceHomeAsyncService extends AsyncService {

	@ServiceMethod("4001")
	AllianceHomeEntity loadAlliance();
}
