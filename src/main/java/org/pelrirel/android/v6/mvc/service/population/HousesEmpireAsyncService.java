package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the houses empire screen; each method is one request.
 */
public interface HousesEmpireAsyncService extends AsyncService {

	@ServiceMethod("4511")
	HousesEmpireEntity load();
}
