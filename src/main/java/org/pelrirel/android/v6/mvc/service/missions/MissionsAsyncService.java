package org.pelrirel.android.v6.mvc.service.missions;

import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the missions screen; each method is one request.
 */
public interface MissionsAsyncService extends AsyncService {

	@ServiceMethod("4295")
	MissionsEntity load();
}
