package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the farms empire screen; each method is one request.
 */
public interface FarmsEmpireAsyncService extends AsyncService {

	@ServiceMethod("4508")
	FarmsEmpireEntity load();
}
