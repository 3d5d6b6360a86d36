/*
 * Current-houses requests, each answering with HousesCurrentEntity: a first load, a next step with
 * no argument, and a previous step that sends a string param0.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the houses current screen; each method is one request.
 */
public interface HousesCurrentAsyncService extends AsyncService {

	@ServiceMethod("4310")
	HousesCurrentEntity load();

	@ServiceMethod("4509")
	HousesCurrentEntity loadNext();

	/**
	 * Unlike loadNext, this step sends a string param0, so the two directions differ in their
	 * arguments.
	 */
	@ServiceMethod("4510")
	HousesCurrentEntity loadPrevious(@Param("param0") String param0);
}
